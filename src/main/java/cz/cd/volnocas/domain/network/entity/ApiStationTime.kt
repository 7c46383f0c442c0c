/*
 * Models a station's two timetable entries from JSON and derives their parts on demand. Each entry
 * is either one time or an arrival and a departure joined by a hyphen. Only the two raw strings
 * are parcelled, in field order, and CREATOR reads them back in that same order.
 */
package cz.cd.volnocas.domain.network.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ApiStationTime(
    @Json(name = "Backwards") val backwards: String,
    @Json(name = "Outwards") val outwards: String,
) : Parcelable {

    val waitsBackwards: Boolean
        get() = backwards.contains(timeSeparator)

    val backwardsArrival: String
        get() = backwards.split(timeSeparator, limit = 2).first()

    val backwardsDeparture: String
        get() = backwards.split(timeSeparator, limit = 2).getOrNull(1) ?: backwardsArrival

    val waitsOutwards: Boolean
        get() = outwards.contains(timeSeparator)

    val outwardsArrival: String
        get() = outwards.split(timeSeparator, limit = 2).first()

    val outwardsDeparture: String
        get() = outwards.split(timeSeparator, limit = 2).getOrNull(1) ?: outwardsArrival

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(backwards)
        out.writeString(outwards)
    }

    companion object {
        private const val timeSeparator = "-"

        @JvmField
        val CREATOR: Parcelable.Creator<ApiStationTime> = object : Parcelable.Creator<ApiStationTime> {
            override fun createFromParcel(parcel: Parcel): ApiStationTime {
                // Reads in the order writeToParcel wrote: backwards, then outwards.
                return ApiStationTime(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ApiStationTime?> {
                return arrayOfNulls(size)
            }
        }
    }
}
