/*
 * Maps one points-history entry from JSON; date re-parses the stored timestamp string with
 * ApiConstants.apiDateFormat on every access.
 */
package cz.cd.volnocas.domain.network.entity

import com.squareup.moshi.Json
import cz.cd.volnocas.domain.network.ApiConstants
import java.util.Date

data class ApiHistoryPoint(
    @Json(name = "Timestamp")
    val dateStr: String,
    @Json(name = "Message")
    val message: String,
    @Json(name = "Points")
    val points: Int
) {
    val date: Date
        get() = ApiConstants.apiDateFormat.parse(dateStr)
}
