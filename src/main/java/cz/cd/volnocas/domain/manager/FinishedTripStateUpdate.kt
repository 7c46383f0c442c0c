package cz.cd.volnocas.domain.manager

import cz.cd.volnocas.domain.model.JourneyState

/**
 * Resets the same channel fields as a pause: not finished, no next stop, not approached.
 */
object FinishedTripStateUpdate : (JourneyState) -> JourneyState {
    override fun invoke(state: JourneyState): JourneyState {
        return state.copy(
            isFinishedStateFromChannel = false,
            nextStopFromChannel = null,
            isApproachedStateFromChannel = false
        )
    }
}
