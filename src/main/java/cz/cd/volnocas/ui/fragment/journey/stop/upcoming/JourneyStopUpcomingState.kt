/*
 * Immutable state for the upcoming-stop screen; every field has a default, so an empty state
 * exists before data arrives, and the derived flags compare the shown stop with the next stop.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

import cz.cd.volnocas.domain.model.JourneyStatistics
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

data class JourneyStopUpcomingState(
    val tripType: Int? = null,
    val stopData: DbTripStopData? = null,
    val statistics: JourneyStatistics? = null,
    val isToBeSkipped: Boolean = false,
    val nextStop: DbTripStopData? = null,
    val showMoreData: Boolean = false,
) {
    /**
     * Null rather than false when either stop is unknown; for example, stopData set and nextStop
     * null yields null.
     */
    val isNextStop get() = if (stopData != null && nextStop != null) stopData == nextStop else null
    /**
     * A null or blank motivationLong counts as absent, and a null isNextStop is treated as false.
     */
    val hasMotivationLong: Boolean
        get() = isNextStop == true && stopData?.stop?.motivationLong.isNullOrBlank().not()
}
