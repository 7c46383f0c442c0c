/*
 * Reducer that marks a trip load as started for the given id through the state's onLoadStart.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

private class TripLoadStart(
    private val tripId: Int,
) : (TripDetailItemState) -> TripDetailItemState {
    override fun invoke(p1: TripDetailItemState): TripDetailItemState {
        return p1.onLoadStart(tripId)
    }
}
