/*
 * Returns the state's stop data, or null when it is absent; being private, it is visible only
 * inside this file.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

private object AnswerStopDataSelector

    : (JourneyStopCurrentState) -> DbTripStopData? {

    override fun invoke(state: JourneyStopCurrentState): DbTripStopData? {
        return state.stopData
    }
}
