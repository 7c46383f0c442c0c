/*
 * Returns the map state's next stop, which may be null, for the card.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

internal object NextStopForCardSelector : (JourneyMapState) -> DbTripStopData? {
    override fun invoke(state: JourneyMapState) = state.nextStop
}
