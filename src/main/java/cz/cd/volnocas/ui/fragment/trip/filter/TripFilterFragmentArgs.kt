/*
 * Holds the filter screen's navigation arguments and copies them to and from a Bundle under the
 * keys "labelIds" and "preselectedFilterIds".
 */
package cz.cd.volnocas.ui.fragment.trip.filter

import android.os.Bundle
import androidx.navigation.NavArgs

data class TripFilterFragmentArgs(
	val labelIds: LongArray,
	val preselectedFilterIds: LongArray? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLongArray("labelIds", this.labelIds)
        result.putLongArray("preselectedFilterIds", this.preselectedFilterIds)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TripFilterFragmentArgs {
            bundle.classLoader = TripFilterFragmentArgs::class.java.classLoader
            // labelIds is required. Both a missing key and a null value throw
            // IllegalArgumentException, so a returned instance always has a non-null array.
            val __labelIds : LongArray?
            if (bundle.containsKey("labelIds")) {
                __labelIds = bundle.getLongArray("labelIds")
                if (__labelIds == null) {
                    throw IllegalArgumentException("Argument \"labelIds\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"labelIds\" is missing and does not have an android:defaultValue")
            }
            val __preselectedFilterIds : LongArray?
            if (bundle.containsKey("preselectedFilterIds")) {
                __preselectedFilterIds = bundle.getLongArray("preselectedFilterIds")
            } else {
                __preselectedFilterIds = null
            }
            return TripFilterFragmentArgs(__labelIds, __preselectedFilterIds)
        }
    }
}
