/*
 * Maps a score JSON object to a total and its list of history points.
 */
package cz.cd.volnocas.domain.network.entity

import com.squareup.moshi.Json

data class ApiUserScore(
        @Json(name = "TotalScore")
        val totalScore: Int,
        @Json(name = "History")
        val history: List<ApiHistoryPoint>
)
