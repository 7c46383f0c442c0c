/*
 * Turns grouped trip results into one flat RecyclerView list in which each group shows a header
 * row followed by its trip rows, or a fixed run of placeholder rows while loading. Row positions
 * are never stored: getTitleAtPosition and getTripAtPosition walk the groups from the start on
 * every call to find which group a position falls in. getItemViewType and onBindViewHolder both
 * rely on that walk. Each property setter redraws the whole list, so the labels and calendar flag
 * reach every visible trip row.
 */
package cz.cd.volnocas.domain.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.model.entity.TripSimple
import cz.cd.volnocas.domain.network.entity.ApiSimpleTemplate
import cz.cd.volnocas.ui.viewholder.search.header.SearchHeaderItem
import cz.cd.volnocas.ui.viewholder.search.header.SearchHeaderUI
import cz.cd.volnocas.ui.viewholder.search.trip.SearchTripVH
import cz.cd.volnocas.ui.viewholder.trip.loading.TripLoadingUI
import cz.cd.volnocas.ui.viewholder.trip.simple.TripSimpleItem
import cz.cd.volnocas.ui.viewholder.trip.simple.TripSimpleUI

class TripSearchListAdapter(
    private val uiEventProcessor: EventProcessor
) : RecyclerView.Adapter<SearchTripVH<*>>() {

    /**
     * View type codes are these ordinals, so onCreateViewHolder and getItemViewType stay in step
     * as long as both use the same enum.
     */
    private enum class Type {
        TITLE,
        ITEM,
        LOADING
    }

    /**
     * One section of the list: its header text, whether the header shows the trip count, and its
     * trips.
     */
    data class Model(
        internal val baseTitle: String,
        internal val showCount: Boolean,
        internal val items: List<ApiSimpleTemplate>
    )

    /**
     * Passed unchanged into every bound trip row.
     */
    var labelContainer: List<TripLabel>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var hasCalendar: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var items: List<Model> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var isLoading: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchTripVH<*> = when (viewType) {
        Type.TITLE.ordinal -> SearchTripVH.SearchHeaderVH(SearchHeaderUI(uiEventProcessor), parent)
        Type.ITEM.ordinal -> SearchTripVH.TripSimpleVH(TripSimpleUI(uiEventProcessor), parent)
        Type.LOADING.ordinal -> SearchTripVH.Loading(TripLoadingUI(uiEventProcessor), parent)
        else -> throw IllegalArgumentException("Unexpected viewType $viewType")
    }

    // Every group contributes one header row plus its trips
    override fun getItemCount() = when {
        items.flatMap { it.items }.isNotEmpty() -> {
            items.flatMap { it.items }.size + items.size
        }
        // With no trips at all, this fixed number of placeholder rows is shown only while loading;
        // otherwise the list is empty.
        isLoading -> loadingItems
        else -> 0
    }

    override fun onBindViewHolder(holder: SearchTripVH<*>, position: Int) {
        // The non-null assertions hold because the holder type was chosen from the same position
        // lookups; the trip is cast to TripSimple, so each trip here must be one.
        when (holder) {
            is SearchTripVH.TripSimpleVH -> holder.bindItem(TripSimpleItem(getTripAtPosition(position)!! as TripSimple, labelContainer, hasCalendar))
            is SearchTripVH.SearchHeaderVH -> holder.bindItem(SearchHeaderItem(getTitleAtPosition(position)!!))
            is SearchTripVH.Loading -> Unit
        }
    }

    /**
     * Returns the header text only when the position is a group's first row, for example with
     * groups of 2 and 3 trips, positions 0 and 3 give headers, while 1, 2 and 4 to 6 give null.
     */
    private fun getTitleAtPosition(position: Int): String? {
        var lastGroupIndex = 0
        for (group in items) {
            if (position == lastGroupIndex) {
                // With showCount a group "Trips" holding 3 items is titled "Trips (3)".
                return if (group.showCount) {
                    "${group.baseTitle} (${group.items.size})"
                } else {
                    group.baseTitle
                }
            }

            // The position lies within this group's trip rows, so it is a trip and not a header.
            if ((position - lastGroupIndex - 1) < group.items.size) {
                return null
            }

            // Skip this group's header plus its trips to reach the next group's header position.
            lastGroupIndex += group.items.size + 1
        }
        return null
    }

    /**
     * Mirrors getTitleAtPosition: header rows give null, and trip rows give the trip at offset
     * position minus header position minus one, so position 4 with groups of 2 and 3 gives the
     * second group's first trip.
     */
    private fun getTripAtPosition(position: Int): ApiSimpleTemplate? {
        var lastGroupIndex = 0
        for (group in items) {
            if (position == lastGroupIndex) {
                return null
            }

            if ((position - lastGroupIndex - 1) < group.items.size) {
                return group.items[position - lastGroupIndex - 1]
            }

            lastGroupIndex += group.items.size + 1
        }
        return null
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // With no groups, every row is a loading placeholder.
            items.isEmpty() -> Type.LOADING.ordinal
            getTitleAtPosition(position) != null -> Type.TITLE.ordinal
            getTripAtPosition(position) != null -> Type.ITEM.ordinal
            else -> Type.LOADING.ordinal
        }
    }

    companion object {
        private const val loadingItems = 10
    }
}
