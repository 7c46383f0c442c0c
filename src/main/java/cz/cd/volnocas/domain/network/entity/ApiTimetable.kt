/*
 * Models a named timetable with an optional station list from JSON and parcels it by hand. The
 * name and description are written first, then a presence flag for the list, then its size and
 * each station in turn. CREATOR reads the same fields in the same order to rebuild it.
 */
package cz.cd.volnocas.domain.network.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ApiTimetable(
    @Json(name = "Name") val name: String?,
    @Json(name = "Description") val description: String?,
    @Json(name = "Stations") val stations: List<ApiStation>?,
) : Parcelable {

    /**
     * False when the list is null or empty; otherwise true as soon as any station has a non-empty
     * backwards time.
     */
    val areBackwardsTimesNotEmpty: Boolean
        get() = stations?.any { it.isBackwardsTimeNotEmpty } ?: false

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(description)
        // The local copy lets the null check smart-cast the list.
        val stations = stations
        // 0 marks a null list, 1 is followed by the size and the items
        if (stations == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(stations.size)
            for (station in stations) {
                // Stations are written one after another with no markers between them, so
                // ApiStation.CREATOR must read exactly what this writes.
                station.writeToParcel(out, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ApiTimetable> {
        override fun createFromParcel(parcel: Parcel): ApiTimetable {
            return ApiTimetable(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<ApiStation>(size).also { list ->
                        repeat(size) { list.add(ApiStation.CREATOR.createFromParcel(parcel)) }
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<ApiTimetable?> {
            return arrayOfNulls(size)
        }
    }
}
