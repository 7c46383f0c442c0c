/*
 * Holds the navigation arguments of the search list. toBundle writes both arrays under the keys
 * "labelIds" and "filterIds", and fromBundle reads them back. The labelIds key must be present
 * with a non-null value. The filterIds key must also be present, but its value may be null.
 */
package cz.cd.volnocas.ui.fragment.trip.search.list

import android.os.Bundle

import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

data class TripSearchListFragmentArgs(
    val labelIds: LongArray,
    val filterIds: LongArray?
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLongArray("labelIds", this.labelIds)
        // A null filterIds still stores the key, so the containsKey check in fromBundle passes on
        // the way back.
        result.putLongArray("filterIds", this.filterIds)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TripSearchListFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = TripSearchListFragmentArgs::class.java.classLoader
            val __labelIds : LongArray?
            if (bundle.containsKey("labelIds")) {
                __labelIds = bundle.getLongArray("labelIds")
                if (__labelIds == null) {
                    throw IllegalArgumentException("Argument \"labelIds\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"labelIds\" is missing and does not have an android:defaultValue")
            }
            val __filterIds : LongArray?
            if (bundle.containsKey("filterIds")) {
                // Unlike labelIds, a null value is accepted here.
                __filterIds = bundle.getLongArray("filterIds")
            } else {
                throw IllegalArgumentException("Required argument \"filterIds\" is missing and does not have an android:defaultValue")
            }
            // __labelIds is known to be non-null here because the null case threw above.
            return TripSearchListFragmentArgs(__labelIds, __filterIds)
        }
    }
}
