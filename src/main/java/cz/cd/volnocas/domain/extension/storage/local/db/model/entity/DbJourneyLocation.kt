/*
 * Maps one recorded path location to an API path point; toInt drops any fraction of the altitude,
 * and visitedAt is formatted without a null check.
 */
package cz.cd.volnocas.domain.extension.storage.local.db.model.entity

import cz.cd.volnocas.domain.network.ApiConstants
import cz.cd.volnocas.domain.network.entity.ApiVisitedPathPoint
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourneyLocation

fun DbJourneyLocation.toApiModel() = ApiVisitedPathPoint(
    lat = coordinates.lat,
    lng = coordinates.lng,
    elevation = altitude.toInt(),
    dateVisited = ApiConstants.apiDateFormat.format(visitedAt)
)
