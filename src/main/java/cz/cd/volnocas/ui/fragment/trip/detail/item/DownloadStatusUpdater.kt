/*
 * Suspending action that applies a DownloadStatusUpdate to the view model state, reading the trip
 * from the local repository first only when the download is done.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

private class DownloadStatusUpdater(
    private val isDone: Boolean,
    private val model: TripDetailItemViewModel,
    private val tripId: Int,
) {
    suspend operator fun invoke() {
        // The repository read runs while the argument is built, so it finishes before updateCo
        // receives the reducer.
        model.state.updateCo(
            DownloadStatusUpdate(
                isDone = isDone,
                downloadedTrip = if (isDone) {
                    // Load the downloaded trip data
                    model.localTripRepository.getTrip(tripId)
                } else {
                    // Not done: dbTripData becomes null while downloadInProgress becomes true.
                    null
                }
            )
        )
    }
}
