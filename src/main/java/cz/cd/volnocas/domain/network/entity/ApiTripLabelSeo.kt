/*
 * Maps a JSON object with Id and Seo keys through Moshi and makes it a Parcelable, so it can
 * travel inside Android bundles and intents.
 */
package cz.cd.volnocas.domain.network.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ApiTripLabelSeo(
            @Json(name = "Id")
            val id: Int,
            @Json(name = "Seo")
            val seo: String
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeInt(id)
            writeString(seo)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ApiTripLabelSeo> {
                // Reads the fields in the order writeToParcel wrote them, int then string;
                // changing the order on either side alone mixes up the values.
                override fun createFromParcel(parcel: Parcel): ApiTripLabelSeo =
                        ApiTripLabelSeo(parcel.readInt(), parcel.readString()!!)
                override fun newArray(size: Int): Array<ApiTripLabelSeo?> = arrayOfNulls(size)
            }
        }
    }
