/*
 * Competition entry decoded by Moshi and made Parcelable. Start and end stay as strings and are
 * parsed on demand with the seconds-precision format.
 */
package cz.cd.volnocas.domain.network.entity

import android.os.Parcelable
import com.squareup.moshi.Json
import cz.cd.volnocas.domain.network.ApiConstants
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class ApiCompetition(
    @Json(name = "Title") val title: String,
    @Json(name = "Description") val description: String,
    @Json(name = "ImageId") val imageId: Int,
    @Json(name = "Start") val startDateStr: String,
    @Json(name = "End") val endDateStr: String,
    @Json(name = "Url") val url: String
) : Parcelable {

    /**
     * parse(String) may stop before the end of the text, so "2021-05-01T10:00:00.250" still parses
     * here with the milliseconds dropped. Non-matching text throws ParseException.
     */
    fun startDateParsed(): Date = ApiConstants.newApiDateFormat.parse(startDateStr)!!
    fun endDateParsed(): Date = ApiConstants.newApiDateFormat.parse(endDateStr)!!
}
