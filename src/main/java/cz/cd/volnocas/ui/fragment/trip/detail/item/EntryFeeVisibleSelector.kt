/*
 * True only when the state holds trip data that asks for the entry fee to be shown.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

internal object EntryFeeVisibleSelector
    : (TripDetailItemState) -> Boolean{
    override fun invoke(state: TripDetailItemState): Boolean {
        return state.apiTripData?.shouldEntryFeeBeVisible() == true
    }
}
