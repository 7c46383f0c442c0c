package cz.cd.volnocas.domain.manager

import cz.cd.volnocas.domain.model.JourneyState

/**
 * Marks the journey as to be finished and clears the next stop.
 */
object VisitedStateUpdate : (JourneyState) -> JourneyState {

    override fun invoke(state: JourneyState): JourneyState = state.copy(
        nextStop = null,
        toBeFinished = true
    )
}
