/*
 * Comment as decoded by Moshi, made Parcelable. It keeps the raw date string and parses it with
 * the shared apiDateFormat each time date is read.
 */
package cz.cd.volnocas.domain.network.entity

import android.os.Parcelable
import com.squareup.moshi.Json
import cz.cd.volnocas.domain.network.ApiConstants
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class ApiComment(
    @Json(name = "AuthorName") val authorName: String,
    @Json(name = "AuthorPicture") val authorPicture: String?,
    @Json(name = "Comment") val comment: String,
    @Json(name = "Date") val dateStr: String,
    @Json(name = "Title") val title: String
) : Parcelable {

    /**
     * Text that doesn't match the format throws ParseException here.
     */
    val date: Date get() = ApiConstants.apiDateFormat.parse(dateStr)
}
