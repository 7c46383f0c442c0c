/*
 * Builds the navigation actions that leave the home screen. The private constructor leaves the
 * companion functions as the only way to get them. ToList and ToDetailPager pack their fields into
 * a new Bundle each time arguments is read and bind a fixed action id, while toProfile carries no
 * arguments.
 */
package cz.cd.volnocas.ui.fragment.home

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import cz.cd.volnocas.R
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

class HomeFragmentDirections private constructor() {
    private data class ToList(
        val labelIds: LongArray,
        val filterIds: LongArray? = null,
        val preselectedDate: String? = null
    ) : NavDirections {
        /**
         * A new Bundle is built on each read from the arrays this instance references, so any
         * later change to those arrays shows up in the next read.
         */
        override val arguments: Bundle get() {
            val __outBundle = Bundle()
            __outBundle.putLongArray("labelIds", this.labelIds)
            __outBundle.putLongArray("filterIds", this.filterIds)
            __outBundle.putString("preselectedDate", this.preselectedDate)
            return __outBundle
        }

        override val actionId: Int = R.id.toList
    }

    private data class ToDetailPager(
        val tripIds: IntArray,
        val selectedId: Int,
        val templates: Array<ApiFullTemplate>? = null
    ) : NavDirections {
        override val arguments: Bundle get() {
            val __outBundle = Bundle()
            __outBundle.putIntArray("tripIds", this.tripIds)
            __outBundle.putInt("selectedId", this.selectedId)
            // A null templates array is still put under its key, so the destination sees the key
            // with a null value.
            __outBundle.putParcelableArray("templates", this.templates)
            return __outBundle
        }

        override val actionId: Int = R.id.toDetailPager
    }

    companion object {
        /**
         * Only labelIds is required, and the other two arguments default to null.
         */
        fun toList(
            labelIds: LongArray,
            filterIds: LongArray? = null,
            preselectedDate: String? = null
        ): NavDirections = ToList(labelIds, filterIds,
            preselectedDate)

        fun toDetailPager(
            tripIds: IntArray,
            selectedId: Int,
            templates: Array<ApiFullTemplate>? = null
        ): NavDirections = ToDetailPager(tripIds, selectedId, templates)

        fun toProfile(): NavDirections = ActionOnlyNavDirections(R.id.toProfile)
    }
}
