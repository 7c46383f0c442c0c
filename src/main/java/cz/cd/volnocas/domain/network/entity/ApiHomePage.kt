/*
 * Holds six ApiSimpleTemplate lists, mapped by Moshi from JSON keys, and can be written to and
 * rebuilt from an Android Parcel. writeToParcel stores each list as its size followed by its
 * items, in the fixed order ourChoice, playful, new, food, nostalgic, nearMe. createFromParcel
 * reads the lists back in that same order, so the two methods must change together. Each item is
 * encoded and decoded by ApiSimpleTemplate's own writeToParcel and CREATOR.
 */
package cz.cd.volnocas.domain.network.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ApiHomePage (
    @Json(name = "OurChoice")
    val ourChoice: List<ApiSimpleTemplate>,

    @Json(name = "Playful")
    val playful: List<ApiSimpleTemplate>,

    @Json(name = "New")
    val new: List<ApiSimpleTemplate>,

    @Json(name = "Food")
    val food: List<ApiSimpleTemplate>,

    @Json(name = "Nostalgic")
    val nostalgic: List<ApiSimpleTemplate>,

    @Json(name = "NearMe")
    val nearMe: List<ApiSimpleTemplate>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiHomePage> = object : Parcelable.Creator<ApiHomePage> {
            // Each list reads an int count and then that many items, e.g. a leading 2 fills
            // ourChoice with two items before playful's count is read. A count of 0 gives an empty
            // list.
            override fun createFromParcel(parcel: Parcel) =
                ApiHomePage(
                    mutableListOf<ApiSimpleTemplate>().apply {
                        repeat(parcel.readInt()) { add(ApiSimpleTemplate.CREATOR.createFromParcel(parcel)) }
                    },
                    mutableListOf<ApiSimpleTemplate>().apply {
                        repeat(parcel.readInt()) { add(ApiSimpleTemplate.CREATOR.createFromParcel(parcel)) }
                    },
                    mutableListOf<ApiSimpleTemplate>().apply {
                        repeat(parcel.readInt()) { add(ApiSimpleTemplate.CREATOR.createFromParcel(parcel)) }
                    },
                    mutableListOf<ApiSimpleTemplate>().apply {
                        repeat(parcel.readInt()) { add(ApiSimpleTemplate.CREATOR.createFromParcel(parcel)) }
                    },
                    mutableListOf<ApiSimpleTemplate>().apply {
                        repeat(parcel.readInt()) { add(ApiSimpleTemplate.CREATOR.createFromParcel(parcel)) }
                    },
                    mutableListOf<ApiSimpleTemplate>().apply {
                        repeat(parcel.readInt()) { add(ApiSimpleTemplate.CREATOR.createFromParcel(parcel)) }
                    },
                )

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int) = arrayOfNulls<ApiHomePage>(size)
        }
    }

    /**
     * Zero flags no special contents such as file descriptors.
     */
    override fun describeContents() = 0

    /**
     * The order of these blocks is the read order expected by CREATOR, and flags are passed
     * unchanged to every item.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            ourChoice.let {
                writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            }
            playful.let {
                writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            }
            new.let {
                writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            }
            food.let {
                writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            }
            nostalgic.let {
                writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            }
            nearMe.let {
                writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            }
        }
    }
}
