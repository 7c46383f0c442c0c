/*
 * Groups opening hours into monthly ranges and single-date entries as parsed from JSON, and writes
 * both lists into a Parcel. Each list is written as a count followed by its items, with monthly
 * first, and the nested types write their own fields. CREATOR reads each count and hands the items
 * to the nested CREATORs in the same order.
 */
package cz.cd.volnocas.domain.network.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import cz.cd.volnocas.domain.model.entity.OpeningHours

data class ApiOpeningHours(
        @Json(name = "MonthlyOpeningHours") override val monthly: List<ApiMonthlyOpeningHours>,
        @Json(name = "OccasionalOpeningHours") override val occasional: List<ApiOccasionalOpeningHours>
) : OpeningHours, Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(monthly.size)
        monthly.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(occasional.size)
        occasional.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ApiOpeningHours> = object : Parcelable.Creator<ApiOpeningHours> {
            override fun createFromParcel(parcel: Parcel): ApiOpeningHours {
                // The monthly block must be read in full before the occasional count, because the
                // two blocks sit back to back in the parcel. For example, counts of 1 and 2 lay
                // out as 1, one monthly record, 2, then two occasional records.
                val monthlySize = parcel.readInt()
                val monthly = (0 until monthlySize).map {
                    ApiMonthlyOpeningHours.CREATOR.createFromParcel(parcel)
                }

                val occasionalSize = parcel.readInt()
                val occasional = (0 until occasionalSize).map {
                    ApiOccasionalOpeningHours.CREATOR.createFromParcel(parcel)
                }

                return ApiOpeningHours(monthly, occasional)
            }

            override fun newArray(size: Int): Array<ApiOpeningHours?> {
                return arrayOfNulls(size)
            }
        }
    }
}
