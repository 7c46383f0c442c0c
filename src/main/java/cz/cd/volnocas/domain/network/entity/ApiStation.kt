/*
 * Moshi-parsed station name with its ApiStationTime entries, parcelled as the name, then a count,
 * then each entry. The entries' layout comes from ApiStationTime's own parcel code.
 */
package cz.cd.volnocas.domain.network.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ApiStation(
    @Json(name = "Station") val name: String,
    @Json(name = "Times") val times: List<ApiStationTime>
) : Parcelable {

    val isBackwardsTimeNotEmpty: Boolean
        get() = times.any { it.backwards.isNotEmpty() }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(name)
            writeInt(times.size)
            times.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ApiStation> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            ApiStation(
                name = readString()!!,
                times = readInt().let { size ->
                    ArrayList<ApiStationTime>(size).also { list ->
                        repeat(size) {
                            // Reads exactly as many entries as the count written before them, into
                            // an ArrayList presized to that count.
                            list.add(ApiStationTime.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ApiStation>(size)
    }
}
