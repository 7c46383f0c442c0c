/*
 * Overwrites the walked distance in the journey statistics with the given value, replacing the
 * previous distance rather than adding to it.
 */
package cz.cd.volnocas.domain.manager

import cz.cd.volnocas.domain.model.JourneyState

internal class WalkedDistanceStateUpdate(
    private val distance: Int
) : (JourneyState) -> JourneyState {

    override fun invoke(state: JourneyState): JourneyState = state.copy(
        journeyStatistics = state.journeyStatistics.copy(
            walkedDistance = distance
        )
    )
}
