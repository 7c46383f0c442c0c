/*
 * Holds one user's trip, points, level and ranking figures as Moshi decodes them from a JSON
 * object, with each property bound to the JSON key of the same name. It is a plain immutable data
 * class with no logic, so callers compute any derived display values themselves.
 */
package cz.cd.volnocas.domain.network.entity

import com.squareup.moshi.Json

/**
 * No property is nullable and none has a default, so every constructor argument must come from the
 * JSON. Counts, points, level, distances and positions are Int, and a fractional JSON number for
 * them fails to decode. Rates, percentiles, times, speed and the monthly distance average are
 * Double.
 */
data class ApiUserTripStatistics(
    @param:Json(name = "totalCreatedTrips")
    val totalCreatedTrips: Int,
    @param:Json(name = "totalDownloadedTrips")
    val totalDownloadedTrips: Int,
    @param:Json(name = "userLevel")
    val userLevel: Int,
    @param:Json(name = "userLevelProgress")
    val userLevelProgress: Int,
    @param:Json(name = "totalPoints")
    val totalPoints: Int,
    @param:Json(name = "questionSuccessRate")
    val questionSuccessRate: Double,
    @param:Json(name = "totalTripPoints")
    val totalTripPoints: Int,
    @param:Json(name = "totalFinishedTripPoints")
    val totalFinishedTripPoints: Int,
    @param:Json(name = "totalFinishedTrips")
    val totalFinishedTrips: Int,
    @param:Json(name = "totalDistance")
    val totalDistance: Int,
    @param:Json(name = "totalTime")
    val totalTime: Double,
    @param:Json(name = "averageSpeed")
    val averageSpeed: Double,
    @param:Json(name = "totalFinishedTripsMonth")
    val totalFinishedTripsMonth: Int,
    @param:Json(name = "totalDistanceMonth")
    val totalDistanceMonth: Int,
    @param:Json(name = "totalTimeMonth")
    val totalTimeMonth: Double,
    @param:Json(name = "authorRankName")
    val authorRankName: String,
    @param:Json(name = "positionInRewards")
    val positionInRewards: Int,
    @param:Json(name = "totalRewardPositions")
    val totalRewardPositions: Int,
    @param:Json(name = "questionSuccessRatePercentile")
    val questionSuccessRatePercentile: Double,
    @param:Json(name = "averageSpeedPercentile")
    val averageSpeedPercentile: Double,
    @param:Json(name = "totalDistanceMonthPercentile")
    val totalDistanceMonthPercentile: Double,
    @param:Json(name = "averageDistancePerMonth")
    val averageDistancePerMonth: Double
)
