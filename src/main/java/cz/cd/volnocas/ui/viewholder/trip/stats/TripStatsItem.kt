/*
 * Optional journey statistics read by both stats cards, and null is allowed.
 */
package cz.cd.volnocas.ui.viewholder.trip.stats

import cz.cd.volnocas.domain.model.JourneyStatistics

data class TripStatsItem(
    val journeyStatistics: JourneyStatistics? = null
)
