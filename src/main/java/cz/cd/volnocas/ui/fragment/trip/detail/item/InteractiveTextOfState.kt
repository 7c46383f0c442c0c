/*
 * Reads the interactive text from the state's template, or null.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

internal object InteractiveTextOfState : (TripDetailItemState) -> String? by {
    it.apiTripData?.interactiveText
}
