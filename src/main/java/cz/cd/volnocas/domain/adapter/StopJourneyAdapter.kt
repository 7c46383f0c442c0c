/*
 * Lists the stops of a journey, binding each stop together with the current next stop so that
 * every row can compare itself against it. Callers push new data through updateData, which
 * replaces the whole list and redraws every row. Until the first update the list is empty and
 * shows nothing.
 */
package cz.cd.volnocas.domain.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.ItemVH
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData
import cz.cd.volnocas.ui.viewholder.stop.journey.StopJourneyItem
import cz.cd.volnocas.ui.viewholder.stop.journey.StopJourneyUI

class StopJourneyAdapter(private val uiEventProcessor: EventProcessor):
    RecyclerView.Adapter<ItemVH<StopJourneyItem>>() {

    private var items: List<DbTripStopData>  = emptyList()
    /**
     * Shared by all rows rather than stored per item; null is passed through to the rows
     * unchanged.
     */
    private var nextStop: DbTripStopData? = null

    fun updateData(items: List<DbTripStopData>, nextStop: DbTripStopData?) {
        this.items = items
        this.nextStop = nextStop
        // Without a diff, every visible row is rebound, including rows that only need the new
        // nextStop.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVH<StopJourneyItem> {
        return ItemVH(StopJourneyUI(uiEventProcessor), parent)
    }

    override fun getItemCount() = items.count()

    override fun onBindViewHolder(holder: ItemVH<StopJourneyItem>, position: Int) {
        holder.bindItem(StopJourneyItem(items[position], nextStop))
    }
}
