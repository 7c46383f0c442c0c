/*
 * Carries one trip date from the server, with JSON keys mapped by Moshi, and serves it to the app
 * through the TripDate interface. It is made Parcelable by hand, so writeToParcel and CREATOR must
 * keep the same field order.
 */
package cz.cd.volnocas.domain.network.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import cz.cd.volnocas.domain.model.entity.TripDate

/**
 * Remote DTO for single [TripDate] item
 *
 */
data class ApiTripDateList(
        @Json(name = "tripDate_id") override val tripId: Int,
        @Json(name = "tripTemplate_id") val tripTemplateId: Int,
        @Json(name = "trip_start_date") override val startDateStr: String?,
        @Json(name = "trip_end_date") override val endDateStr: String?,
        @Json(name = "TripDateString") val tripDateStr: String?
) : Parcelable, TripDate {

    /**
     * Writes the two ints first, then the three nullable strings; createFromParcel reads them back
     * by position in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(tripId)
        out.writeInt(tripTemplateId)
        out.writeString(startDateStr)
        out.writeString(endDateStr)
        out.writeString(tripDateStr)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiTripDateList> {
            override fun createFromParcel(parcel: Parcel): ApiTripDateList {
                // Arguments map by position to tripId, tripTemplateId, startDateStr, endDateStr
                // and tripDateStr.
                return ApiTripDateList(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ApiTripDateList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
