/*
 * Picks the stop data out of the current-stop screen state and yields null while none is loaded.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

object ActionStopDataSelector

    : (JourneyStopCurrentState) -> DbTripStopData? {

    override fun invoke(state: JourneyStopCurrentState): DbTripStopData? {
        return state.stopData
    }
}
