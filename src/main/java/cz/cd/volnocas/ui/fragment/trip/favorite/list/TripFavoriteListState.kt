/*
 * Immutable list state whose transition methods return copies. A null items value means nothing
 * has loaded yet, and tripsLoadError keeps the last failure.
 */
package cz.cd.volnocas.ui.fragment.trip.favorite.list

import cz.cd.volnocas.domain.network.entity.ApiSimpleTemplate
import java.io.IOException

data class TripFavoriteListState(
    val items: List<ApiSimpleTemplate>? = null,
    val tripsLoadError: IOException? = null
) {
    /**
     * An empty list differs from null: it counts as empty only after a load that returned zero
     * trips.
     */
    val isEmpty: Boolean get() = items != null && items.isEmpty()
    val isLoading: Boolean get() = items == null && tripsLoadError == null
    val hasTrips: Boolean get() = items != null && items.isNotEmpty()
    val hasLoadError: Boolean get() = tripsLoadError != null

    /**
     * items is cleared on error; isLoading is false while hasLoadError is set.
     */
    fun tripLoadError(e: IOException) = copy(items = null, tripsLoadError = e)
    /**
     * A successful load also clears any earlier error.
     */
    fun tripsLoaded(trips: List<ApiSimpleTemplate>) =
        copy(items = trips, tripsLoadError = null)

    fun onLoadStart() = copy(items = null, tripsLoadError = null)
}
