/*
 * Holds one range of months with its opening hours as parsed from JSON, and lets it pass through
 * an Android Parcel. writeToParcel writes the two month strings, then the size of the list, then
 * each nested range in turn. CREATOR reads these back in exactly that order, so the two methods
 * must change together.
 */
package cz.cd.volnocas.domain.network.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import cz.cd.volnocas.domain.model.entity.MonthlyOpeningHours

data class ApiMonthlyOpeningHours(
        @Json(name = "MonthFrom") override val monthFromStr: String,
        @Json(name = "MonthTo") override val monthToStr: String,
        @Json(name = "OpeningHours") override val openingHours: List<ApiRangeOpeningHours>
) : MonthlyOpeningHours, Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(monthFromStr)
        parcel.writeString(monthToStr)
        // The count goes before the items so the reader knows how many nested records to read
        // back; for example, a size of 2 means two ApiRangeOpeningHours records follow.
        parcel.writeInt(openingHours.size)
        openingHours.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ApiMonthlyOpeningHours> = object : Parcelable.Creator<ApiMonthlyOpeningHours> {
            override fun createFromParcel(parcel: Parcel): ApiMonthlyOpeningHours {
                // The !! throws if a null string comes back, because both month fields are
                // non-null.
                val monthFromStr = parcel.readString()!!
                val monthToStr = parcel.readString()!!
                val openingHoursSize = parcel.readInt()

                return ApiMonthlyOpeningHours(monthFromStr, monthToStr, (0 until openingHoursSize).map {
                    ApiRangeOpeningHours.CREATOR.createFromParcel(parcel)
                })
            }

            override fun newArray(size: Int): Array<ApiMonthlyOpeningHours?> {
                return arrayOfNulls(size)
            }
        }
    }
}
