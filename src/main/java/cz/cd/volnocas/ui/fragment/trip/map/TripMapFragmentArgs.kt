/*
 * Holds the map screen's navigation arguments and converts them to and from a Bundle under the
 * keys labelIds, filterIds and preselectedDate. fromBundle is stricter than the constructor:
 * labelIds must be present and non-null, filterIds must be present but may be null, and
 * preselectedDate may be absent.
 */
package cz.cd.volnocas.ui.fragment.trip.map

import android.os.Bundle
import androidx.navigation.NavArgs

data class TripMapFragmentArgs(
  val labelIds: LongArray,
  val filterIds: LongArray?,
  val preselectedDate: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putLongArray("labelIds", this.labelIds)
    __result.putLongArray("filterIds", this.filterIds)
    __result.putString("preselectedDate", this.preselectedDate)
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TripMapFragmentArgs {
      // Sets the class loader before any value is read from the bundle.
      bundle.classLoader = TripMapFragmentArgs::class.java.classLoader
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
        __filterIds = bundle.getLongArray("filterIds")
      } else {
        // The key must exist even when its value is null. toBundle always writes this key, so
        // bundles it produces pass this check.
        throw IllegalArgumentException("Required argument \"filterIds\" is missing and does not have an android:defaultValue")
      }
      val __preselectedDate : String?
      if (bundle.containsKey("preselectedDate")) {
        __preselectedDate = bundle.getString("preselectedDate")
      } else {
        // A missing date becomes null, the same as the constructor default.
        __preselectedDate = null
      }
      return TripMapFragmentArgs(__labelIds, __filterIds, __preselectedDate)
    }
  }
}
