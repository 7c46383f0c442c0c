/*
 * Holds a latitude and longitude pair that can be written to and restored from a Parcel.
 */
package cz.ixrelia.common.model

import android.os.Parcel
import android.os.Parcelable

data class LatLng(
    val latitude: Double,
    val longitude: Double
) : Parcelable {

    /**
     * Reads in the same order writeToParcel writes, latitude first and then longitude. A change to
     * either side alone would swap the coordinates.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeDouble(latitude)
        writeDouble(longitude)
    }

    companion object CREATOR : Parcelable.Creator<LatLng> {
        override fun createFromParcel(parcel: Parcel): LatLng = LatLng(parcel)
        override fun newArray(size: Int): Array<LatLng?> = arrayOfNulls(size)
    }
}
