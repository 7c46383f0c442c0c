/*
 * Tells whether the state's trip template wants opening hours shown; false without a template.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

object OpeningHoursVisibleSelector : (TripDetailItemState) -> Boolean {
    override fun invoke(state: TripDetailItemState): Boolean {
        return state.apiTripData?.shouldOpeningHoursBeVisible() ?: false
    }
}
