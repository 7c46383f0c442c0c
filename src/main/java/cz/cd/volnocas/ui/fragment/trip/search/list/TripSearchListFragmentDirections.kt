/*
 * Builds the navigation actions that leave the trip search list. toDetailPager wraps the trip ids,
 * the selected id and optional full templates in a private NavDirections that builds a new
 * arguments Bundle each time it is read. toProfile carries only its action id.
 */
package cz.cd.volnocas.ui.fragment.trip.search.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

class TripSearchListFragmentDirections private constructor() {
  /**
   * Private, so callers can create it only through the companion's toDetailPager.
   */
  private data class ToDetailPager(
    public val tripIds: IntArray,
    public val selectedId: Int,
    public val templates: Array<ApiFullTemplate>? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.toDetailPager

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putIntArray("tripIds", this.tripIds)
        result.putInt("selectedId", this.selectedId)
        result.putParcelableArray("templates", this.templates as Array<Parcelable>?)
        return result
      }
  }

  public companion object {
    public fun toDetailPager(
      tripIds: IntArray,
      selectedId: Int,
      templates: Array<ApiFullTemplate>? = null
    ): NavDirections = ToDetailPager(tripIds, selectedId, templates)

    public fun toProfile(): NavDirections = ActionOnlyNavDirections(R.id.toProfile)
  }
}
