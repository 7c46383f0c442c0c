package cz.cd.volnocas.ui.fragment.journey.map

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

/**
 * Supplies the stops whose extent the map is initially zoomed to.
 */
internal object JourneyStopsSelector : (JourneyMapState) -> List<DbTripStopData>? {
    override fun invoke(state: JourneyMapState) =
        state.journeyStops
}
