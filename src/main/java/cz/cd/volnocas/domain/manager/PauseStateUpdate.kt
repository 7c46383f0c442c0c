package cz.cd.volnocas.domain.manager

import cz.cd.volnocas.domain.model.JourneyState

/**
 * Clears the in-progress, next-stop and at-next-stop flags when pausing, so stale signals don't survive a
 * resume.
 */
object PauseStateUpdate : (JourneyState) -> JourneyState {
    override fun invoke(state: JourneyState): JourneyState {
        return state.copy(
            isInProgress = false,
            nextStop = null,
            isAtNextStop = false
        )
    }
}
