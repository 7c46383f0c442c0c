/*
 * Carries opening hours for a single date, as a date string plus start and end time strings from
 * JSON, and moves it through a Parcel. The three strings are written in the order date, timeFrom,
 * timeTo. CREATOR reads them back by position in that same order.
 */
package cz.cd.volnocas.domain.network.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import cz.cd.volnocas.domain.model.entity.OccasionalOpeningHours

data class ApiOccasionalOpeningHours(
        @Json(name = "Date") override val date: String,
        @Json(name = "TimeFrom") override val timeFrom: String,
        @Json(name = "TimeTo") override val timeTo: String
) : OccasionalOpeningHours, Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeString(timeFrom)
        parcel.writeString(timeTo)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ApiOccasionalOpeningHours> = object : Parcelable.Creator<ApiOccasionalOpeningHours> {
            override fun createFromParcel(parcel: Parcel): ApiOccasionalOpeningHours {
                // Kotlin evaluates arguments left to right, so the three reads map to date,
                // timeFrom and timeTo only while this order matches writeToParcel.
                return ApiOccasionalOpeningHours(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<ApiOccasionalOpeningHours?> {
                return arrayOfNulls(size)
            }
        }
    }
}
