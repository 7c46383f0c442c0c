package cz.cd.volnocas.domain.manager

import cz.cd.volnocas.domain.model.JourneyState

/**
 * Marks the journey as to be finished; every other field is carried over unchanged.
 */
class JourneyStateFlagOn : (JourneyState) -> JourneyState {
    override fun invoke(state: JourneyState): JourneyState = state.copy(toBeFinished = true)
}
