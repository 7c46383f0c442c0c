/*
 * Reducer that sets trainConnectionDateTime from the calendar carried by a search-time event.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

private class SearchTimeUpdate(
    private val event: TripDetailItemFragment.Event,
) : (TripDetailItemState) -> TripDetailItemState {
    override fun invoke(p1: TripDetailItemState): TripDetailItemState {
        // The event must be OnSearchTimeChanged; the cast is checked only when invoke runs.
        return p1.copy(
            trainConnectionDateTime = (event as TripDetailItemFragment.Event.OnSearchTimeChanged).calendar
        )
    }
}
