/*
 * Returns the journey statistics from a FinishState, or null when there are none.
 */
package cz.cd.volnocas.ui.fragment.finish

import cz.cd.volnocas.domain.model.JourneyStatistics

internal object FinishStatisticsSelector : (FinishState) -> JourneyStatistics? {
    override fun invoke(state: FinishState): JourneyStatistics? {
        return state.statistics
    }
}
