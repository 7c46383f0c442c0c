/*
 * Holds one answer option parsed by Moshi and lets it travel through a Parcel. writeToParcel and
 * CREATOR must keep the same field order, because the fields are read back by position.
 */
package cz.cd.volnocas.domain.network.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class ApiQuestionAnswer(
    @Json(name = "AnswerId") val answerId: Int,
    @Json(name = "IsCorrect") val isCorrect: Boolean,
    @Json(name = "Text") val text: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(answerId)
            // The flag is stored as 1 or 0, and createFromParcel treats any nonzero int as true.
            writeInt(if (isCorrect) 1 else 0)
            writeString(text)
        }
    }

    companion object CREATOR : Parcelable.Creator<ApiQuestionAnswer> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            ApiQuestionAnswer(
                answerId = readInt(),
                isCorrect = readInt() != 0,
                text = readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ApiQuestionAnswer>(size)
    }
}
