/*
 * Reads the journey statistics from the visited-stop state, passing null through when none are
 * set.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.visited

import cz.cd.volnocas.domain.model.JourneyStatistics

object StatisticsSelector : (JourneyStopVisitedState) -> JourneyStatistics? {
    override fun invoke(state: JourneyStopVisitedState): JourneyStatistics? = state.statistics
}
