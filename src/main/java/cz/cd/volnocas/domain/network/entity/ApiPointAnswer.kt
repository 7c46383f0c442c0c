/*
 * Moshi maps the result for one point: its id, reward and correctness.
 */
package cz.cd.volnocas.domain.network.entity

import com.squareup.moshi.Json

data class ApiPointAnswer(
    @Json(name = "PointId") val pointId: Int,
    @Json(name = "Reward") val reward: Int,
    @Json(name = "IsCorrect") val isCorrect: Boolean
)
