package cz.cd.volnocas.ui.fragment.trip.detail.item

/**
 * Reducer that only marks the trip as saved; other state is kept.
 */
object SavedTripUpdate : (TripDetailItemState) -> TripDetailItemState {

    override fun invoke(state: TripDetailItemState): TripDetailItemState {
        return state.copy(downloadInProgress = true)
    }
}
