/*
 * Reducer that stores a stored trip together with its last journey and keeps every other state
 * field through copy.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.storage.local.db.model.DbJourneyData
import cz.cd.volnocas.domain.storage.local.db.model.DbTripData

private class DownloadedStatusUpdate(
    private val trip: DbTripData,
    private val lastJourney: DbJourneyData?,
) : (TripDetailItemState) -> TripDetailItemState {
    override fun invoke(p1: TripDetailItemState): TripDetailItemState {
        // A null lastJourney clears dbLastJourney rather than keeping the previous journey.
        return p1.copy(
            dbTripData = trip,
            dbLastJourney = lastJourney,
        )
    }
}
