package cz.cd.volnocas.ui.fragment.journey.map

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

/**
 * Picks the upcoming stop, used to split passed from upcoming stops and for the card; null when
 * the state holds no next stop.
 */
internal object NextStopSelector : (JourneyMapState) -> DbTripStopData? {
    override fun invoke(state: JourneyMapState) =
        state.nextStop
}
