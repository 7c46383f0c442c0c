/*
 * Makes the given stop the next one and resets isAtNextStop to false, so a flag set for the
 * previous stop does not carry over.
 */
package cz.cd.volnocas.domain.manager

import cz.cd.volnocas.domain.model.JourneyState
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

class VisitStopStateUpdate(
    private val stop: DbTripStopData
) : (JourneyState) -> JourneyState {

    override fun invoke(state: JourneyState): JourneyState {
        return state.copy(
            nextStop = stop,
            isAtNextStop = false
        )
    }
}
