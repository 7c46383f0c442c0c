/*
 * Reducer that sets trainConnectionDateTime from the calendar carried by a search-date event.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

private class SearchDateUpdate(
    private val event: TripDetailItemFragment.Event,
) : (TripDetailItemState) -> TripDetailItemState {
    override fun invoke(p1: TripDetailItemState): TripDetailItemState {
        // The event must be OnSearchDateChanged; the cast is checked only when invoke runs, not at
        // construction.
        return p1.copy(
            trainConnectionDateTime = (event as TripDetailItemFragment.Event.OnSearchDateChanged).calendar
        )
    }
}
