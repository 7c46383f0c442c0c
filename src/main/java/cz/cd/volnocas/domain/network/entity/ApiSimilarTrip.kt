/*
 * Moshi-parsed reference to a similar trip with optional start and end date strings, parcelled as
 * raw strings. The dates are not stored; they are parsed from the strings with
 * ApiConstants.apiDateFormat on every access.
 */
package cz.cd.volnocas.domain.network.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import cz.cd.volnocas.domain.network.ApiConstants
import java.util.Date

data class ApiSimilarTrip(
    @Json(name = "tripTemplate_id") val tripId: Int,
    @Json(name = "trip_start_date") val startDateStr: String?,
    @Json(name = "trip_end_date") val endDateStr: String?
) : Parcelable {

    val startDate: Date?
        get() = if (startDateStr.isNullOrEmpty()) null else ApiConstants.apiDateFormat.parse(startDateStr)

    val endDate: Date?
        get() = if (endDateStr.isNullOrEmpty()) null else ApiConstants.apiDateFormat.parse(endDateStr)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(tripId)
            // Nullable strings go through writeString as they are, and createFromParcel reads them
            // without !!, so null survives the round trip.
            writeString(startDateStr)
            writeString(endDateStr)
        }
    }

    companion object CREATOR : Parcelable.Creator<ApiSimilarTrip> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            ApiSimilarTrip(
                tripId = readInt(),
                startDateStr = readString(),
                endDateStr = readString()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ApiSimilarTrip>(size)
    }
}
