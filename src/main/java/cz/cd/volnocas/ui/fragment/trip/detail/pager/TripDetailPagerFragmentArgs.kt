/*
 * Holds the arguments of the trip detail pager screen: the trip ids, the selected id and optional
 * templates. toBundle writes them under the keys "tripIds", "selectedId" and "templates", and
 * fromBundle reads them back under the same keys, so any key change must be made in both places.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.pager

import android.os.Bundle
import androidx.navigation.NavArgs
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

data class TripDetailPagerFragmentArgs(
    val tripIds: IntArray,
    val selectedId: Int,
    val templates: Array<ApiFullTemplate>? = null
) : NavArgs
{

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putIntArray("tripIds", this.tripIds)
        result.putInt("selectedId", this.selectedId)
        // A null templates array is still stored under its key, and fromBundle reads it back as
        // null.
        result.putParcelableArray("templates", this.templates)
        return result
    }



    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): TripDetailPagerFragmentArgs {
            // Lets the Bundle unmarshal the parcelled templates with this class's loader, so they
            // come back as ApiFullTemplate.
            bundle.classLoader = TripDetailPagerFragmentArgs::class.java.classLoader
            val __tripIds : IntArray?
            if (bundle.containsKey("tripIds")) {
                __tripIds = bundle.getIntArray("tripIds")
                // tripIds has no default, so a missing key or a null array both throw
                // IllegalArgumentException.
                if (__tripIds == null) {
                    throw IllegalArgumentException("Argument \"tripIds\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tripIds\" is missing and does not have an android:defaultValue")
            }
            val __selectedId : Int
            if (bundle.containsKey("selectedId")) {
                __selectedId = bundle.getInt("selectedId")
            } else {
                throw IllegalArgumentException("Required argument \"selectedId\" is missing and does not have an android:defaultValue")
            }
            val __templates : Array<ApiFullTemplate>?
            if (bundle.containsKey("templates")) {
                // Each element is cast, so an element of any other Parcelable type throws
                // ClassCastException; a stored null stays null.
                __templates = bundle.getParcelableArray("templates")?.map {
                    it as ApiFullTemplate
                }?.toTypedArray()
            } else {
                // An absent key gives the same null as the constructor default.
                __templates = null
            }
            return TripDetailPagerFragmentArgs(__tripIds, __selectedId, __templates)
        }

    }

}
