package cz.cd.volnocas.domain.manager

import cz.cd.volnocas.domain.model.JourneyState

/**
 * Copies each ticked value into journeyStatistics.walkedTime.
 */
internal class AddStateSourceUpdate : (JourneyState, Long?) -> JourneyState {

    /**
     * A null tick value resets the walked time to 0, not to its previous value.
     */
    override fun invoke(state: JourneyState, value: Long?): JourneyState = state.copy(
        journeyStatistics = state.journeyStatistics.copy(
            walkedTime = value ?: 0L
        )
    )
}
