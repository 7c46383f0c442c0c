/*
 * Reads the location from the state's template, or null.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

internal object LocationOfState : (TripDetailItemState) -> String? by {
    it.apiTripData?.location
}
