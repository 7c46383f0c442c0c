package cz.cd.volnocas.ui.fragment.journey.map

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

object JourneyStopsSelector : (JourneyMapState) -> List<DbTripStopData>? {

    /**
     * Returns null, not an empty list, when no stops are set; callers must handle it.
     */
    override fun invoke(state: JourneyMapState): List<DbTripStopData>? {
        return state.journeyStops
    }
}
