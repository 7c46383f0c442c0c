package cz.cd.volnocas.domain.manager

import cz.cd.volnocas.domain.model.JourneyState

/**
 * Resets the same fields as a pause: not in progress, no next stop, not at it.
 */
object FinishedTripStateUpdate : (JourneyState) -> JourneyState {
    override fun invoke(state: JourneyState): JourneyState {
        return state.copy(
            isInProgress = false,
            nextStop = null,
            isAtNextStop = false
        )
    }
}
