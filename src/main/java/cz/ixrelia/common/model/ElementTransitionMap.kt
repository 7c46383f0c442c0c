/*
 * Maps element keys to transition names and carries that map through a Parcel. writeToParcel
 * writes the count and then alternating key and value strings. CREATOR reads them back in the same
 * order through the secondary constructor. transitionNameProcessor copies the stored names onto
 * views that are matched by key.
 */
package cz.ixrelia.common.model

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import cz.ixrelia.common.extension.transitionNameCompat

class ElementTransitionMap(val map: Map<String, String>) : Parcelable {

    constructor(parcel: Parcel): this(parcel.toMap())

    override fun describeContents(): Int  = 0

    fun transitionNameProcessor(mapper: Map<String, View>) {
        // A view whose key has no entry keeps its current transition name.
        mapper.entries.forEach { (key, view) ->
            map[key]?.let {
                view.transitionNameCompat = it
            }
        }
    }

    fun getTransitionName(key: String): String? {
        return map[key]
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // The size goes first so that toMap knows how many key and value pairs to read.
            writeInt(map.size)
            map.forEach {
                writeString(it.key)
                writeString(it.value)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ElementTransitionMap> {
        private fun Parcel.toMap(): Map<String, String> {
            val map = mutableMapOf<String, String>()

            val size = readInt()

            for (i in 0 until size) {
                val key = readString()
                val value = readString()

                // A pair with a null key or value is skipped, so the rebuilt map can hold fewer
                // entries than the written size.
                if(key != null && value != null) {
                    map[key] = value
                }
            }


            return map
        }

        override fun createFromParcel(parcel: Parcel): ElementTransitionMap = ElementTransitionMap(parcel)
        override fun newArray(size: Int): Array<ElementTransitionMap?> = arrayOfNulls(size)
    }
}
