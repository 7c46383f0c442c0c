/*
 * Holds an immutable snapshot of the trip list screen and derives from it what to show: the
 * selected labels, whether the main label has a calendar, the loading and error status, and the
 * trips filtered by date and sorted. The load methods return changed copies, and none of them
 * leaves both trips and tripsLoadError set. isLoading is true when both are null, so the initial
 * state and onLoadStart both read as loading.
 */
package cz.cd.volnocas.ui.fragment.trip.list

import android.location.Location
import cz.cd.volnocas.domain.extension.model.findById
import cz.cd.volnocas.domain.extension.model.findByIds
import cz.cd.volnocas.domain.extension.model.getAllChildren
import cz.cd.volnocas.domain.extension.model.hasCalendar
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.model.TripSort
import cz.cd.volnocas.domain.network.entity.ApiSimpleTemplate
import java.io.IOException
import java.util.Date

data class TripListState(
        val labelIds: List<Long>? = null,
        val trips: List<ApiSimpleTemplate>? = null,
        val defaultSortBy: TripSort,
        val specifiedSortBy: TripSort? = null,
        val labelContainer: List<TripLabel>? = null,
        val tripsLoadError: IOException? = null,
        val location: Location? = null,
        val specifiedDate: Date,
        val selectedFilterTripLabels: List<TripLabel>? = null
) {

    /**
     * Keeps only the labels that have a parent, and is null when labelIds or labelContainer is
     * null.
     */
    val selectedMainTripLabels: List<TripLabel>?
        get() = labelIds
                ?.let { labelContainer?.findByIds(it)?.filter { it.hasParent() } }

    val childrenFilterTripLabels: List<TripLabel>?
        get() = selectedFilterTripLabels?.getAllChildren()

    val commonFilterTripLabels: List<TripLabel>
        get() = (selectedMainTripLabels.orEmpty() + childrenFilterTripLabels.orEmpty())

    /**
     * Only the first id in labelIds decides this, and a missing id or container gives false.
     */
    val hasCalendar: Boolean
        get() = labelIds?.firstOrNull()
                ?.let { labelContainer?.hasCalendar(it) }
                ?: false

    fun tripLoadError(e: IOException) =
            copy(trips = null, tripsLoadError = e)

    fun tripsLoaded(trips: List<ApiSimpleTemplate>) =
            copy(trips = trips, tripsLoadError = null)

    fun onLoadStart() =
            copy(trips = null, tripsLoadError = null)

    /**
     * Is false while loading because sortedTrips is null then, so isEmpty and hasTrips can both be
     * false at once.
     */
    fun isEmpty(): Boolean = sortedTrips?.isEmpty() == true

    val hasLoadError
        get() = tripsLoadError != null

    val hasTrips: Boolean
        get() = !sortedTrips.isNullOrEmpty()

    val hasSelectedTripLabels: Boolean
        get() = !selectedMainTripLabels.isNullOrEmpty() || !selectedFilterTripLabels.isNullOrEmpty()

    val isLoading
        get() = trips == null && tripsLoadError == null


    private val calendarDefaultBy: TripSort?
        get() {
            return if (hasCalendar) TripSort.DATE
            else null
        }

    /**
     * Sort order is chosen by priority: a specified sort wins, then DATE when a calendar applies,
     * then defaultSortBy.
     */
    private val sortBy
        get() = specifiedSortBy ?: calendarDefaultBy ?: defaultSortBy

    val specifiedDateIfHasCalendar: Date?
        get() = if (hasCalendar) specifiedDate else null

    val currentSortedTrips: List<ApiSimpleTemplate>?
        get() {
            // currentSortedTrips keeps only trips occurring on specifiedDate and applies sortBy;
            // sortedTrips below also keeps later trips and applies sortBy.
            if (trips == null) return null
            return trips.filter {
                // Without a calendar, specifiedDate is ignored and every trip is kept.
                if (hasCalendar) it.occursAtDate(specifiedDate)
                else true
            }.sortedWith(compareBy(sortBy.sortingFn))
        }

    val sortedTrips: List<ApiSimpleTemplate>?
        get() {
            if (trips == null) return null
            return trips.filter {
                if (hasCalendar) it.occursAtDateOrLater(specifiedDate)
                else true
            }.sortedWith(compareBy(sortBy.sortingFn))
        }

    /**
     * Like hasCalendar, this uses only the first id in labelIds.
     */
    val label: TripLabel?
        get() = labelIds?.firstOrNull()
                ?.let { labelIdValue ->
                    labelContainer?.findById(labelIdValue)
                }
}
