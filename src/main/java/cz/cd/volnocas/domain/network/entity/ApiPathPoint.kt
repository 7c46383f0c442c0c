/*
 * Holds one path point (elevation and coordinates), mapped from JSON keys via Moshi and passed
 * between Android components as a Parcelable.
 */
package cz.cd.volnocas.domain.network.entity

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class ApiPathPoint(
    @Json(name = "Elevation") val elevation: Int,
    @Json(name = "Lat") val lat: Double,
    @Json(name = "Lng") val lng: Double
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order (int, then lat, then lng) must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(elevation)
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
    }

    companion object CREATOR : Parcelable.Creator<ApiPathPoint> {
        /**
         * Arguments are evaluated left to right, so the first double read becomes lat.
         */
        override fun createFromParcel(parcel: Parcel) =
            ApiPathPoint(parcel.readInt(), parcel.readDouble(), parcel.readDouble())

        override fun newArray(size: Int): Array<ApiPathPoint?> = arrayOfNulls(size)
    }
}
