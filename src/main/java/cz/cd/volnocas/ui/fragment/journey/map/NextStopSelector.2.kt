package cz.cd.volnocas.ui.fragment.journey.map

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

/**
 * Selects the next stop, which may be null, for the card.
 */
private object NextStopSelector : (JourneyMapState) -> DbTripStopData? {
    override fun invoke(state: JourneyMapState) = state.nextStop
}
