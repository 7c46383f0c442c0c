/*
 * Holds the trip list screen's navigation arguments and converts them to and from a Bundle under
 * the keys labelIds, filterIds and preselectedDate. fromBundle reads back what toBundle writes.
 * labelIds is required, and the other two become null when their key is absent. hashCode is
 * overridden so that the arrays are hashed by their contents.
 */
package cz.cd.volnocas.ui.fragment.trip.list

import android.os.Bundle
import androidx.navigation.NavArgs

data class TripListFragmentArgs(
    val labelIds: LongArray,
    val filterIds: LongArray? = null,
    val preselectedDate: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLongArray("labelIds", this.labelIds)
        result.putLongArray("filterIds", this.filterIds)
        result.putString("preselectedDate", this.preselectedDate)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TripListFragmentArgs {
            // The class loader is set on the bundle before any values are read from it.
            bundle.classLoader = TripListFragmentArgs::class.java.classLoader
            // A missing labelIds key and a key holding null both fail with an
            // IllegalArgumentException, because the constructor takes a non-null array.
            val __labelIds : LongArray?
            if (bundle.containsKey("labelIds")) {
                __labelIds = bundle.getLongArray("labelIds")
                if (__labelIds == null) {
                    throw IllegalArgumentException("Argument \"labelIds\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"labelIds\" is missing and does not have an android:defaultValue")
            }
            // An absent key and a stored null both give null here.
            val __filterIds : LongArray?
            if (bundle.containsKey("filterIds")) {
                __filterIds = bundle.getLongArray("filterIds")
            } else {
                __filterIds = null
            }
            val __preselectedDate : String?
            if (bundle.containsKey("preselectedDate")) {
                __preselectedDate = bundle.getString("preselectedDate")
            } else {
                __preselectedDate = null
            }
            return TripListFragmentArgs(__labelIds, __filterIds, __preselectedDate)
        }
    }

    override fun hashCode(): Int {
        // Arrays hash by identity by default, so contentHashCode is used to make two argument sets
        // holding equal ids, such as [1, 2], produce the same hash.
        var result = labelIds.contentHashCode()
        result = 31 * result + (filterIds?.contentHashCode() ?: 0)
        result = 31 * result + (preselectedDate?.hashCode() ?: 0)
        return result
    }
}
