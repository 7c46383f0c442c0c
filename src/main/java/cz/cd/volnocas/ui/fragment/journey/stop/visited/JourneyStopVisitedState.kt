/*
 * Immutable holder for one visited journey stop's trip type, stop data, statistics and skip flags,
 * all optional except isSkipped.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.visited

import cz.cd.volnocas.domain.model.JourneyStatistics
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

/**
 * With no arguments every field is null but isSkipped is true, so a default state reads as a
 * skipped stop.
 */
data class JourneyStopVisitedState(
    val tripType: Int? = null,
    val stopData: DbTripStopData? = null,
    val statistics: JourneyStatistics? = null,
    val isLastSkippedStop: Boolean? = null,
    val isSkipped: Boolean = true
)
