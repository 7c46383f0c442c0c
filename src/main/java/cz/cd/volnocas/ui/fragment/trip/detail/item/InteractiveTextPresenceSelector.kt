/*
 * Returns true only when the template is a SECRET trip and its interactive text is neither null
 * nor blank, otherwise false.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.network.entity.TripType

private object InteractiveTextPresenceSelector : (TripDetailItemState) -> Boolean {
    override fun invoke(state: TripDetailItemState): Boolean {
        return if (state.apiTripData?.type == TripType.SECRET) {
            !state.apiTripData?.interactiveText.isNullOrBlank()
        } else {
            false
        }
    }
}
