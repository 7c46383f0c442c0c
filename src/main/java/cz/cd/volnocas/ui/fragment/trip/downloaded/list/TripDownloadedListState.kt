package cz.cd.volnocas.ui.fragment.trip.downloaded.list

import cz.cd.volnocas.domain.model.entity.TripSimple
import java.io.IOException

/**
 * Data class for holding state of downloaded trip list view.
 *
 * @property items list with downloaded trips or null if trips havent been loaded
 * @property tripsLoadError IO exception thrown during load of trips or null otherwise
 */
data class TripDownloadedListState constructor(
    val items: List<TripSimple>? = null,
    val tripsLoadError: IOException? = null
) {

    /**
     * Method for creating next state with trip load error
     *
     * @param e the exception
     * @return next state
     */
    fun tripLoadError(e: IOException): TripDownloadedListState {
        // Items are cleared on error, so isLoading also reports true while an error is held; check
        // hasLoadError first.
        return copy(items = null, tripsLoadError = e)
    }

    /**
     * Method for creating next state with loaded trips
     *
     * @param trips trips to set
     * @return next state
     */
    fun tripsLoaded(trips:  List<TripSimple>): TripDownloadedListState {
        return copy(items = trips, tripsLoadError = null)
    }

    /**
     * Method for creating next state for trips loading start
     *
     * @return next state
     */
    fun onLoadStart(): TripDownloadedListState {
        // Null items mark loading, so any previous list disappears until new trips arrive.
        return copy(items = null, tripsLoadError = null)
    }

    /**
     * Method returning true if trips have been loaded and there are none
     *
     * @return true if loaded trip list is empty
     */
    fun isEmpty(): Boolean {
        // Null items mean not loaded yet, not empty, so only a loaded zero-size list counts as
        // empty.
        return items != null && items.isEmpty()
    }

    /**
     * True if load of templates has encountered error
     */
    val hasLoadError: Boolean
        get() = tripsLoadError != null

    /**
     * True if there are loaded trips
     */
    val hasTrips: Boolean
        get() = !(items == null || items.isEmpty())

    /**
     * Method returning true if load of trips is running
     *
     * @return true if load of trips is running
     */
    fun isLoading(): Boolean {
        // Loading is inferred from null items alone, which also holds in the initial state and
        // after a load error.
        return items == null
    }
}
