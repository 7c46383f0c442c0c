package cz.cd.volnocas.domain.manager

import cz.cd.volnocas.domain.model.JourneyState

/**
 * Marks the journey state as visited; every other field is carried over unchanged.
 */
class JourneyStateFlagOn : (JourneyState) -> JourneyState {
    override fun invoke(state: JourneyState): JourneyState = state.copy(isVisitedStateFromChannel = true)
}
