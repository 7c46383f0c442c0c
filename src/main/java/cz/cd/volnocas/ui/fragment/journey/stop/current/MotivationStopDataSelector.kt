/*
 * Returns the state's stop data as it is, or null when none is loaded.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

object MotivationStopDataSelector

    : (JourneyStopCurrentState) -> DbTripStopData? {

    override fun invoke(state: JourneyStopCurrentState): DbTripStopData? {
        return state.stopData
    }
}
