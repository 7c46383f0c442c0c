package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

import cz.cd.volnocas.domain.model.JourneyStatistics

/**
 * Selector for trip statistics; null until the journey has reported them.
 */
internal object StatisticsSelector : (JourneyStopUpcomingState) -> JourneyStatistics? {
    override fun invoke(state: JourneyStopUpcomingState): JourneyStatistics? = state.statistics
}
