package cz.cd.volnocas.domain.network.entity

import com.squareup.moshi.Json

/**
 * Remote trip complete body entity
 *
 */
data class ApiTripCompletionBody(
        @Json(name = "Points") val points: List<ApiVisitedPoint> = emptyList(),
        @Json(name = "QuestionAnswer") val questionAnswers: List<ApiPointAnswer> = emptyList(),
        @Json(name = "PathPoints") val pathPoints: List<ApiVisitedPathPoint> = emptyList(),
        @Json(name = "Id") val tripId: Int,
        @Json(name = "DateStarted") val dateStarted: String?,
        @Json(name = "DateEnded") val dateEnded: String?,
        @Json(name = "TripUserRating") val userRating: Int?,
        @Json(name = "Distance") val distance: Int,
        @Json(name = "Reward") val reward: Int,
        @Json(name = "TimeAmount") val timeAmount: Int?,
        @Json(name = "Name") val name: String,
        @Json(name = "Location") val location: String,
        @Json(name = "ExpectedDistance") val expectedDistance: Int,
        @Json(name = "ExpectedDuration") val expectedDuration: Int,
        @Json(name = "TotalPossibleReward") val totalPossibleReward: Int,
        @Json(name = "OSMTiles") val osmTiles: String,
        @Json(name = "Comment") val comment: String?,
        @Json(name = "Version") val version: Int
)
