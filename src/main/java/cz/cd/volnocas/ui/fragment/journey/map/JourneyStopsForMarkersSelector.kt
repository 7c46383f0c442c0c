package cz.cd.volnocas.ui.fragment.journey.map

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

/**
 * Returns the state's journey stops for drawing, passing null through when none are set.
 */
internal object JourneyStopsForMarkersSelector : (JourneyMapState) -> List<DbTripStopData>? {
    override fun invoke(state: JourneyMapState) =
        state.journeyStops
}
