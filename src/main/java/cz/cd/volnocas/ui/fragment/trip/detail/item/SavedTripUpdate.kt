package cz.cd.volnocas.ui.fragment.trip.detail.item

/**
 * Reducer for a request to save the trip: it only marks the download as in progress, as saveTrip
 * does, until the download broadcasts report the saved trip; other state is kept.
 */
object SavedTripUpdate : (TripDetailItemState) -> TripDetailItemState {

    override fun invoke(state: TripDetailItemState): TripDetailItemState {
        return state.copy(downloadInProgress = true)
    }
}
