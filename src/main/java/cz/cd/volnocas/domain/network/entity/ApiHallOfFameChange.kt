/*
 * Holds a rank change and a points reward decoded from JSON by Moshi, and parcels them as two ints
 * so the object can be passed through a Parcel.
 */
package cz.cd.volnocas.domain.network.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ApiHallOfFameChange(
    @Json(name = "RankChange")
    val rankChange: Int,
    @Json(name = "PointsReward")
    val pointsReward: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeInt(rankChange)
        writeInt(pointsReward)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiHallOfFameChange> {
            // Reads in write order, rankChange then pointsReward; because both are ints, swapping
            // either side would silently exchange the values.
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                ApiHallOfFameChange(
                    rankChange = readInt(),
                    pointsReward = readInt()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ApiHallOfFameChange>(size)
        }
    }
}
