/*
 * Holds the immutable state of the trip search list, and every change is made by copying.
 * onLoadStart clears both result lists and sets isLoading, so isEmpty stays false until new
 * results arrive.
 */
package cz.cd.volnocas.ui.fragment.trip.search.list

import android.location.Location
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.network.entity.ApiSimpleTemplate

data class TripSearchListState(
      val labels: List<TripLabel>? = null,
      val filters: List<TripLabel>? = null,
      val labelTrips: List<ApiSimpleTemplate>? = null,
      val globalTrips: List<ApiSimpleTemplate>? = null,
      val labelContainer: List<TripLabel>? = null,
      val searchInput: String? = null,
      val location: Location? = null,
      val isLoading: Boolean = false
) {

	// Not-yet-loaded (null) results do not count as empty
	fun isEmpty() = labelTrips?.isEmpty() == true && globalTrips?.isEmpty() == true

	/**
	 * A null input counts as length zero.
	 */
	fun getSearchInputLength() = searchInput?.length ?: 0

	fun onLoadStart() = copy(labelTrips = null, globalTrips = null, isLoading = true)
}
