/*
 * Builds the navigation actions that leave the landing page: one to the catalog with no arguments,
 * one to trip detail and one to a list. The companion functions are the entry points. Each returns
 * a private data class that keeps its arguments and packs them into a Bundle under fixed keys when
 * arguments is read.
 */
package cz.cd.volnocas.ui.fragment.user.notification

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

class LandingPageFragmentDirections private constructor() {
  companion object {
    /**
     * Carries only the action id, so the catalog destination gets no arguments.
     */
    fun toCatalog(): NavDirections = ActionOnlyNavDirections(R.id.toCatalog)

    fun toTripDetail(
      tripIds: IntArray,
      selectedId: Int,
      templates: Array<ApiFullTemplate>? = null,
    ): NavDirections = ToTripDetail(tripIds, selectedId, templates)

    fun toList(
      labelIds: LongArray,
      filterIds: LongArray? = null,
      preselectedDate: String? = null,
    ): NavDirections = ToList(labelIds, filterIds, preselectedDate)
  }

  private data class ToTripDetail(
    val tripIds: IntArray,
    val selectedId: Int,
    val templates: Array<ApiFullTemplate>? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.toTripDetail

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
      // A fresh Bundle is built on every read, so changes to a returned Bundle never reach later
      // reads.
      val result = Bundle()
      result.putIntArray("tripIds", this.tripIds)
      result.putInt("selectedId", this.selectedId)
      // The cast lets the templates array go to putParcelableArray; when templates is null, the
      // key is stored with a null value.
      result.putParcelableArray("templates", this.templates as Array<Parcelable>?)
      return result
    }
  }

  private data class ToList(
    val labelIds: LongArray,
    val filterIds: LongArray? = null,
    val preselectedDate: String? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.toList

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
      val result = Bundle()
      result.putLongArray("labelIds", this.labelIds)
      // The optional values are always put, so both keys exist in the Bundle even when they hold
      // null.
      result.putLongArray("filterIds", this.filterIds)
      result.putString("preselectedDate", this.preselectedDate)
      return result
    }
  }
}
