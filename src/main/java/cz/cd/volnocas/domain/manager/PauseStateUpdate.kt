package cz.cd.volnocas.domain.manager

import cz.cd.volnocas.domain.model.JourneyState

/**
 * Clears finished, next-stop and approached flags when pausing, so stale signals don't survive a
 * resume.
 */
object PauseStateUpdate : (JourneyState) -> JourneyState {
    override fun invoke(state: JourneyState): JourneyState {
        return state.copy(
            isFinishedStateFromChannel = false,
            nextStopFromChannel = null,
            isApproachedStateFromChannel = false
        )
    }
}
