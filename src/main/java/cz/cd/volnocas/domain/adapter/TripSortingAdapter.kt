/*
 * Shows a list of sorting options, one row per TripSort, each bound as a SortingTripItem in the
 * order of items. Replacing items redraws the whole list, and every row uses the same view holder
 * type built around the shared event processor.
 */
package cz.cd.volnocas.domain.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.ItemVH
import cz.cd.volnocas.domain.model.TripSort
import cz.cd.volnocas.ui.viewholder.trip.sort.SortingTripItem
import cz.cd.volnocas.ui.viewholder.trip.sort.SortingTripUI

class TripSortingAdapter(
    private val uiEventProcessor: EventProcessor
) : RecyclerView.Adapter<ItemVH<SortingTripItem>>() {

    var items: List<TripSort> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVH<SortingTripItem> = ItemVH(SortingTripUI(uiEventProcessor), parent)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ItemVH<SortingTripItem>, position: Int) {
        holder.bindItem(SortingTripItem(items[position]))
    }
}
