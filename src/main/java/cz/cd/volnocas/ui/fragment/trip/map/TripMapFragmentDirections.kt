/*
 * Builds the navigation actions that leave the trip map screen. Each companion factory wraps its
 * values in a private NavDirections holder. The holder's actionId picks the destination, and its
 * arguments getter packs the values into a Bundle under fixed keys. toProfile takes no arguments,
 * so it uses ActionOnlyNavDirections. Callers only ever see the NavDirections interface.
 */
package cz.cd.volnocas.ui.fragment.trip.map

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

class TripMapFragmentDirections private constructor() {

    /**
     * Carries the trip ids to page through and the one shown first. As a data class holding
     * arrays, its equals compares tripIds and templates by reference.
     */
    private data class ToDetailPager(
        val tripIds: IntArray,
        val selectedId: Int,
        val templates: Array<ApiFullTemplate>? = null
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.toDetailPager

        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read, so editing one returned Bundle leaves later
                // reads unchanged.
                val bundle = Bundle()
                bundle.putIntArray("tripIds", tripIds)
                bundle.putInt("selectedId", selectedId)
                bundle.putParcelableArray("templates", templates)
                return bundle
            }
    }

    private data class ToList(
        val labelIds: LongArray,
        val filterIds: LongArray? = null,
        val preselectedDate: String? = null
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.toList

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                bundle.putLongArray("labelIds", labelIds)
                // A null filterIds or preselectedDate is still written, so the key exists with a
                // null value.
                bundle.putLongArray("filterIds", filterIds)
                bundle.putString("preselectedDate", preselectedDate)
                return bundle
            }
    }

    /**
     * Unlike ToList, filterIds has no default here, so callers must pass it or null explicitly.
     */
    private data class ToSearch(
        val labelIds: LongArray,
        val filterIds: LongArray?
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.toSearch

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                bundle.putLongArray("labelIds", labelIds)
                bundle.putLongArray("filterIds", filterIds)
                return bundle
            }
    }

    companion object {
        fun toDetailPager(tripIds: IntArray, selectedId: Int, templates: Array<ApiFullTemplate>? = null): NavDirections =
            ToDetailPager(tripIds, selectedId, templates)

        fun toList(labelIds: LongArray, filterIds: LongArray? = null, preselectedDate: String? = null): NavDirections =
            ToList(labelIds, filterIds, preselectedDate)

        fun toSearch(labelIds: LongArray, filterIds: LongArray?): NavDirections =
            ToSearch(labelIds, filterIds)

        fun toProfile(): NavDirections = ActionOnlyNavDirections(R.id.toProfile)
    }
}
