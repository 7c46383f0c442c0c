/*
 * Moshi-parsed opening-hours range from a start day to an end day, with start and end times,
 * exposed through RangeOpeningHours and parcelable. writeToParcel writes the four strings in one
 * fixed order and CREATOR reads them back in that same order, so reordering either side shifts
 * every field.
 */
package cz.cd.volnocas.domain.network.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import cz.cd.volnocas.domain.model.entity.RangeOpeningHours

data class ApiRangeOpeningHours(
    @Json(name = "DayFrom") override val dayFromStr: String,
    @Json(name = "DayTo") override val dayToStr: String,
    @Json(name = "TimeFrom") override val timeFrom: String,
    @Json(name = "TimeTo") override val timeTo: String
) : Parcelable, RangeOpeningHours {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(dayFromStr)
            writeString(dayToStr)
            writeString(timeFrom)
            writeString(timeTo)
        }
    }

    companion object CREATOR : Parcelable.Creator<ApiRangeOpeningHours> {
        /**
         * Each readString is asserted non-null, since all four values were written from non-null
         * properties.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            ApiRangeOpeningHours(
                dayFromStr = readString()!!,
                dayToStr = readString()!!,
                timeFrom = readString()!!,
                timeTo = readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ApiRangeOpeningHours>(size)
    }

}
