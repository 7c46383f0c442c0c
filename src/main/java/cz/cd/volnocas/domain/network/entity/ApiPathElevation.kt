/*
 * One elevation sample along a path, placed in sequence by order. It is parsed from JSON and
 * passed through a Parcel as a double followed by an int.
 */
package cz.cd.volnocas.domain.network.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ApiPathElevation(@Json(name = "Elevation") val elevation: Double,
                            @Json(name = "Order") val order: Int) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(elevation)
        parcel.writeInt(order)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ApiPathElevation> = object : Parcelable.Creator<ApiPathElevation> {
            override fun createFromParcel(parcel: Parcel): ApiPathElevation {
                // Reads the double before the int, mirroring writeToParcel; swapping them would
                // misread both values.
                return ApiPathElevation(parcel.readDouble(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<ApiPathElevation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
