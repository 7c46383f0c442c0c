/*
 * Tells whether the state's trip template wants contacts shown; false when there is no template.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

object ContactsVisibleSelector : (TripDetailItemState) -> Boolean {
    override fun invoke(state: TripDetailItemState): Boolean {
        return state.apiTripData?.shouldContactsBeVisible() ?: false
    }
}
