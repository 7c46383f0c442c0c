/*
 * Immutable snapshot of the home screen. segments and segmentsLoadError together encode loading,
 * loaded and failed. Each transition returns a copy that keeps the trip item, labels and location
 * unchanged.
 */
package cz.cd.volnocas.ui.fragment.home

import android.location.Location

import cz.cd.volnocas.domain.model.HomeSegment
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.ui.viewholder.home.trip.KnownHomeTripItem

import java.io.IOException

data class HomeState(
    val knownTripItem: KnownHomeTripItem? = null,
    val segments: List<HomeSegment>? = null,
    val labels: List<TripLabel>? = null,
    val location: Location? = null,
    val segmentsLoadError: IOException? = null
) {
    /**
     * An empty list counts as loaded yet gives false here, so isLoading and hasSegments can both
     * be false.
     */
    val hasSegments: Boolean
        get() = !(segments == null || segments.isEmpty())

    val hasLoadError: Boolean
        get() = segmentsLoadError != null

    /**
     * onLoadStart restores this state. segmentsLoaded and segmentsLoadError each clear the other
     * field, so these transitions never leave both set.
     */
    val isLoading: Boolean
        get() = segments == null && segmentsLoadError == null

    fun segmentsLoaded(segments: List<HomeSegment>): HomeState = copy(
        segments = segments,
        segmentsLoadError = null,
    )

    fun segmentsLoadError(e: IOException): HomeState = copy(
        segments = null,
        segmentsLoadError = e,
    )

    fun onLoadStart() = copy(
        segments = null,
        segmentsLoadError = null
    )
}
