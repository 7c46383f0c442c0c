/*
 * Writes the selected journey statistics into a TripStatsAdapter.
 */
package cz.cd.volnocas.ui.fragment.finish

import cz.cd.volnocas.domain.adapter.TripStatsAdapter
import cz.cd.volnocas.domain.model.JourneyStatistics

internal class FinishStatsAdapterUpdater(
        private val adapter: TripStatsAdapter
) : (JourneyStatistics?) -> Unit {
    override fun invoke(statistics: JourneyStatistics?) {
        // Null is also assigned, so the adapter's stats always match the latest value passed in.
        adapter.stats = statistics
    }
}
