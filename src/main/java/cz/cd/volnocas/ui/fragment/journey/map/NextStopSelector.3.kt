package cz.cd.volnocas.ui.fragment.journey.map

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

object NextStopSelector : (JourneyMapState) -> DbTripStopData? {

    override fun invoke(state: JourneyMapState): DbTripStopData? {
        // Null when the state holds no next stop.
        return state.nextStop
    }
}
