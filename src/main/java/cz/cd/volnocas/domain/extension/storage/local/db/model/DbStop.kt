/*
 * Converts a stop into a visited-point entry of the completion body, or into null when the stop
 * has no journey record.
 */
package cz.cd.volnocas.domain.extension.storage.local.db.model

import cz.cd.volnocas.domain.network.ApiConstants
import cz.cd.volnocas.domain.network.entity.ApiVisitedPoint
import cz.cd.volnocas.domain.storage.local.db.model.DbStop

fun DbStop.toApiModel() = journeyStop?.let { stop ->
    ApiVisitedPoint(
        pointId = stop.stopId,
        visited = stop.visitedAt != null,
        dateVisited = stop.visitedAt?.let { ApiConstants.apiDateFormat.format(it) },
        longitude = stop.location?.lng,
        latitude = stop.location?.lat,
        name = tripStopData.stop.name,
        description = tripStopData.stop.description,
        reward = getVisitedPoints(),
        distance = tripStopData.stop.distance ?: 0
    )
}

/**
 * Awards the stop's full reward when hasVisited is true, otherwise 0. toApiModel takes its reward
 * from here, while its visited flag comes from visitedAt.
 */
fun DbStop.getVisitedPoints() = if (hasVisited) tripStopData.stop.reward else 0
