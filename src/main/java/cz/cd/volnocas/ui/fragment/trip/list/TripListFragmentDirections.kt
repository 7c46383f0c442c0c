/*
 * Builds the navigation directions used to leave the trip list screen. Each companion factory
 * wraps its arguments in a private NavDirections object that pairs a navigation action id with a
 * Bundle. Callers only see the NavDirections interface and pass it to the navigation controller,
 * which reads actionId and arguments. The private outer constructor leaves the companion functions
 * as the only way in. Bundle keys must stay spelled exactly as the destinations read them.
 */
package cz.cd.volnocas.ui.fragment.trip.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

class TripListFragmentDirections private constructor() {
  private data class ToFilter(
    val labelIds: LongArray,
    val preselectedFilterIds: LongArray? = null
  ) : NavDirections {
    override val actionId: Int = R.id.toFilter

    override val arguments: Bundle
      get() {
        // A new Bundle is built on each read of arguments.
        val result = Bundle()
        result.putLongArray("labelIds", this.labelIds)
        // A null preselectedFilterIds is stored under its key as a null value rather than left
        // out.
        result.putLongArray("preselectedFilterIds", this.preselectedFilterIds)
        return result
      }
  }

  private data class ToDetailPager(
    val tripIds: IntArray,
    val selectedId: Int,
    val templates: Array<ApiFullTemplate>? = null
  ) : NavDirections {
    override val actionId: Int = R.id.toDetailPager

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putIntArray("tripIds", this.tripIds)
        result.putInt("selectedId", this.selectedId)
        // The cast lets putParcelableArray accept the templates and holds only when
        // ApiFullTemplate is Parcelable; a null templates array is stored as null.
        result.putParcelableArray("templates", this.templates as Array<out Parcelable>?)
        return result
      }
  }

  private data class ToList(
    val labelIds: LongArray,
    val filterIds: LongArray? = null,
    val preselectedDate: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.toList

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLongArray("labelIds", this.labelIds)
        result.putLongArray("filterIds", this.filterIds)
        result.putString("preselectedDate", this.preselectedDate)
        return result
      }
  }

  /**
   * Unlike ToList, filterIds has no default here, so toMap callers must pass it explicitly, even
   * when it is null.
   */
  private data class ToMap(
    val labelIds: LongArray,
    val filterIds: LongArray?,
    val preselectedDate: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.toMap

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLongArray("labelIds", this.labelIds)
        result.putLongArray("filterIds", this.filterIds)
        result.putString("preselectedDate", this.preselectedDate)
        return result
      }
  }

  /**
   * ToSearch takes no date, so its Bundle carries only labelIds and filterIds.
   */
  private data class ToSearch(
    val labelIds: LongArray,
    val filterIds: LongArray?
  ) : NavDirections {
    override val actionId: Int = R.id.toSearch

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLongArray("labelIds", this.labelIds)
        result.putLongArray("filterIds", this.filterIds)
        return result
      }
  }

  companion object {
    fun toFilter(labelIds: LongArray, preselectedFilterIds: LongArray? = null): NavDirections =
        ToFilter(labelIds, preselectedFilterIds)

    fun toDetailPager(
      tripIds: IntArray,
      selectedId: Int,
      templates: Array<ApiFullTemplate>? = null
    ): NavDirections = ToDetailPager(tripIds, selectedId, templates)

    fun toList(
      labelIds: LongArray,
      filterIds: LongArray? = null,
      preselectedDate: String? = null
    ): NavDirections = ToList(labelIds, filterIds, preselectedDate)

    fun toMap(
      labelIds: LongArray,
      filterIds: LongArray?,
      preselectedDate: String? = null
    ): NavDirections = ToMap(labelIds, filterIds, preselectedDate)

    fun toSearch(labelIds: LongArray, filterIds: LongArray?): NavDirections = ToSearch(labelIds,
        filterIds)

    /**
     * ActionOnlyNavDirections carries only the action id, with an empty arguments Bundle.
     */
    fun toProfile(): NavDirections = ActionOnlyNavDirections(R.id.toProfile)

    fun toPageToto(): NavDirections = ActionOnlyNavDirections(R.id.toPageToto)
  }
}
