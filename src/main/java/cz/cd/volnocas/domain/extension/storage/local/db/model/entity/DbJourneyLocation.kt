package cz.cd.volnocas.domain.extension.storage.local.db.model.entity

import cz.cd.volnocas.domain.network.ApiConstants
import cz.cd.volnocas.domain.network.entity.ApiVisitedPathPoint
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourneyLocation

/**
 * Altitude is truncated to whole units by toInt, so 12.9 is sent as 12.
 */
fun DbJourneyLocation.toApiModel() = ApiVisitedPathPoint(
    latitude = coordinates.lat,
    longitude = coordinates.lng,
    altitude = altitude.toInt(),
    visitedAt = ApiConstants.apiDateFormat.format(visitedAt)
)
