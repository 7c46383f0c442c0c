/*
 * Holds a station suggestion from JSON; toApiTrainStation maps selectedText to the short name and
 * text to the full name, and sets every other field to zero.
 */
package cz.cd.volnocas.domain.network.entity

import com.squareup.moshi.Json

data class ApiTrainStationHint(
    @Json(name = "selectedText") val selectedText: String,
    @Json(name = "text") val text: String,
    @Json(name = "description") val description: String,
) {
    fun toApiTrainStation(): ApiTrainStation {
        return ApiTrainStation(
            0,
            0,
            selectedText,
            text,
            0.0,
            0.0,
        )
    }
}
