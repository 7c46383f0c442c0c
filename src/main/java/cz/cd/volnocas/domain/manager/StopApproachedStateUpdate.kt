/*
 * Sets isAtNextStop to true and leaves every other state field, including nextStop, as it was.
 */
package cz.cd.volnocas.domain.manager

import cz.cd.volnocas.domain.model.JourneyState

object StopApproachedStateUpdate : (JourneyState) -> JourneyState {

    override fun invoke(state: JourneyState): JourneyState = state.copy(
        isAtNextStop = true
    )
}
