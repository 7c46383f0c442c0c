/*
 * Builds the navigation action that opens the trip detail pager. The companion factory wraps the
 * trip ids, the selected id and the optional templates in a private NavDirections, which copies
 * them into Bundle arguments.
 */
package cz.cd.volnocas.ui.fragment.trip.downloaded.list

import android.os.Bundle
import androidx.navigation.NavDirections
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

class TripDownloadedListFragmentDirections private constructor() {
  private data class ToDetailPager(
    val tripIds: IntArray,
    val selectedId: Int,
    val templates: Array<ApiFullTemplate>? = null
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.toDetailPager

    /**
     * A new Bundle is built on each read, so changes made to one returned Bundle never reach this
     * object or later reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putIntArray("tripIds", this.tripIds)
        result.putInt("selectedId", this.selectedId)
        // When templates is null, the key is still stored, with a null value.
        result.putParcelableArray("templates", this.templates)
        return result
      }
  }

  companion object {
    fun toDetailPager(
      tripIds: IntArray,
      selectedId: Int,
      templates: Array<ApiFullTemplate>? = null
    ): NavDirections = ToDetailPager(tripIds, selectedId, templates)
  }
}
