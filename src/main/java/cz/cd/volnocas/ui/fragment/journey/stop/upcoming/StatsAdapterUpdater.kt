/*
 * Pushes each emitted statistics value, null included, into the adapter's stats property,
 * replacing the previous one.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

import cz.cd.volnocas.domain.adapter.TripStatsAdapter
import cz.cd.volnocas.domain.model.JourneyStatistics

internal class StatsAdapterUpdater(private val adapter: TripStatsAdapter) : (JourneyStatistics?) -> Unit {
    override fun invoke(stats: JourneyStatistics?) {
        adapter.stats = stats
    }
}
