/*
 * Shows other dates of an event as rows. Each TripDate in items becomes a TripDateItem bound into
 * a TripDateUI holder, and setting items refreshes the whole list.
 */
package cz.cd.volnocas.domain.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.ItemVH
import cz.cd.volnocas.domain.model.entity.TripDate
import cz.cd.volnocas.ui.viewholder.trip.date.TripDateItem
import cz.cd.volnocas.ui.viewholder.trip.date.TripDateUI

class EventOtherDatesAdapter(
    private val uiEventProcessor: EventProcessor
) : RecyclerView.Adapter<ItemVH<TripDateItem>>() {

    var items: List<TripDate>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVH<TripDateItem> {
        return ItemVH(TripDateUI(uiEventProcessor), parent)
    }

    override fun getItemCount(): Int {
        // Null items means zero rows, and an empty list behaves the same.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: ItemVH<TripDateItem>, position: Int) {
        // Position indexes straight into items, which is non-null here because the count is 0
        // otherwise.
        val date = items!![position]
        holder.bindItem(TripDateItem(date))
    }
}
