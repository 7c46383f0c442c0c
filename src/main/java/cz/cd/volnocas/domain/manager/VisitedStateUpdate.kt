package cz.cd.volnocas.domain.manager

import cz.cd.volnocas.domain.model.JourneyState

/**
 * Marks the journey as visited and clears the next stop.
 */
object VisitedStateUpdate : (JourneyState) -> JourneyState {

    override fun invoke(state: JourneyState): JourneyState = state.copy(
        nextStopFromChannel = null,
        isVisitedStateFromChannel = true
    )
}
