/*
 * Builds the NavDirections for the toDetailPager action. The companion factory wraps its arguments
 * in a private data class, and the class packs them into a Bundle when arguments is read.
 */
package cz.cd.volnocas.ui.fragment.trip.favorite.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

class TripFavoriteListFragmentDirections private constructor() {
  companion object {
    fun toDetailPager(
        tripIds: IntArray,
        selectedId: Int,
        templates: Array<ApiFullTemplate>? = null
    ): NavDirections {
      return ToDetailPager( tripIds,
       selectedId,
       templates
      )
    }
  }

  private data class ToDetailPager(
    val tripIds: IntArray,
    val selectedId: Int,
    val templates: Array<ApiFullTemplate>? = null) : NavDirections {
    override val actionId: Int = R.id.toDetailPager

    /**
     * A new Bundle is built on each read under the keys tripIds, selectedId and templates, which
     * the receiving screen must read by the same names.
     */
    override val arguments: Bundle get() {
      @Suppress("UNCHECKED_CAST")
      val result = Bundle()
      result.putIntArray("tripIds", this.tripIds)
      result.putInt("selectedId", this.selectedId)
      // The array cast succeeds at runtime only if the element type is Parcelable. A null
      // templates value is stored as null.
      result.putParcelableArray("templates", this.templates as Array<Parcelable>?)
      return result
    }
  }
}
