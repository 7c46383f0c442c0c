@file:JvmName("JourneyStatisticsKt")

package cz.cd.volnocas.domain.model

import cz.cd.volnocas.common.util.DistanceFormatter
import cz.cd.volnocas.common.util.TimeFormatter

/**
 * Return walked time in [JourneyStatistics] formatted as a human-readable string (e.g. 13 min 40 sec)
 */
val JourneyStatistics?.formattedWalkedTime: String
    get() = TimeFormatter.format(this?.walkedTime ?: 0L)

/**
 * Return walked distance in [JourneyStatistics] formatted as a human-readable string (e.g. 2.10 km)
 */
val JourneyStatistics?.formattedWalkedDistance: String
    get() = DistanceFormatter.format(this?.walkedDistance?.toFloat() ?: 0f)
