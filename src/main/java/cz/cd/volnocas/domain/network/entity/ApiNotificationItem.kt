/*
 * Represents a notification from the API. It keeps the creation time as the raw string and derives
 * a Date from it on every access. The parcel layout is the creation string, the map size,
 * alternating key and value strings, then title and message, and CREATOR reads the fields in that
 * same order.
 */
package cz.cd.volnocas.domain.network.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import cz.cd.volnocas.domain.network.ApiConstants
import java.text.ParseException
import java.util.Date

data class ApiNotificationItem(
        @Json(name = "Created") val createdAtStr: String,
        @Json(name = "DataObject") val data: Map<String, String>,
        @Json(name = "Title") val title: String? = "",
        @Json(name = "Message") val message: String? = ""
) : Parcelable {
    val date: Date?
        get() = try {
            ApiConstants.newApiDateFormat2.parse(createdAtStr)
        } catch (e: ParseException) {
            try {
                ApiConstants.newApiDateFormat.parse(createdAtStr)
            } catch (e: ParseException) {
                null
            }
        }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createdAtStr)
        // The size goes before the pairs so the reader knows how many follow; for example, two
        // entries are written as 2, k1, v1, k2, v2.
        parcel.writeInt(data.size)
        data.forEach {
            it.let { (key, value) ->
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
        parcel.writeString(title)
        parcel.writeString(message)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ApiNotificationItem> = object : Parcelable.Creator<ApiNotificationItem> {
            override fun createFromParcel(parcel: Parcel): ApiNotificationItem {
                val createdAtStr = parcel.readString()
                val dataObjSize = parcel.readInt()
                return ApiNotificationItem(createdAtStr, (0 until dataObjSize).map {
                    // The key is read before the value to match the write order, and toMap keeps
                    // the last value if a key repeats.
                    parcel.readString() to parcel.readString()
                }.toMap(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<ApiNotificationItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
