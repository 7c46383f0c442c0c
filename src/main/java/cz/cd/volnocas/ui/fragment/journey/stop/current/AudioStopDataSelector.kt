/*
 * Returns the stop data held in the screen state unchanged, including null when no stop is loaded.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

object AudioStopDataSelector

    : (JourneyStopCurrentState) -> DbTripStopData? {

    override fun invoke(state: JourneyStopCurrentState): DbTripStopData? {
        return state.stopData
    }
}
