/*
 * Reducer that records download progress. It sets downloadInProgress to the opposite of isDone and
 * replaces dbTripData with the given trip, so a null trip clears it.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.storage.local.db.model.DbTripData

internal class DownloadStatusUpdate(
    private val isDone: Boolean,
    private val downloadedTrip: DbTripData?,
) : (TripDetailItemState) -> TripDetailItemState {
    override fun invoke(p1: TripDetailItemState): TripDetailItemState {
        return p1.copy(
            downloadInProgress = !isDone,
            dbTripData = downloadedTrip
        )
    }
}
