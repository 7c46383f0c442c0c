/*
 * Hands the selected journey statistics to the trip stats adapter by assigning its stats property,
 * passing null through as well.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.visited

import cz.cd.volnocas.domain.adapter.TripStatsAdapter
import cz.cd.volnocas.domain.model.JourneyStatistics

class StatisticsBinder(private val adapter: TripStatsAdapter) : (JourneyStatistics?) -> Unit {
    override fun invoke(data: JourneyStatistics?) {
        adapter.stats = data
    }

}
