package cz.cd.volnocas.ui.fragment.journey.map

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

/**
 * Supplies the stops whose extent the map is initially zoomed to. Returns null, not an empty list,
 * when no stops are set; callers must handle it.
 */
internal object JourneyStopsSelector : (JourneyMapState) -> List<DbTripStopData>? {
    override fun invoke(state: JourneyMapState) =
        state.journeyStops
}
