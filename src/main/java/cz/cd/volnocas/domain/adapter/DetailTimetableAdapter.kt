/*
 * Shows a list of timetables. Each ApiTimetable in items is wrapped in a TimetableDetailItem and
 * bound to a holder built on TimetableDetailUI, which receives the shared uiEventProcessor.
 */
package cz.cd.volnocas.domain.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.ItemVH
import cz.cd.volnocas.domain.network.entity.ApiTimetable
import cz.cd.volnocas.ui.viewholder.timetable.detail.TimetableDetailItem
import cz.cd.volnocas.ui.viewholder.timetable.detail.TimetableDetailUI

class DetailTimetableAdapter(
    private val uiEventProcessor: EventProcessor
) : RecyclerView.Adapter<ItemVH<TimetableDetailItem>>() {

    var items: List<ApiTimetable>? = null
        set(value) {
            field = value
            // Every assignment rebinds all rows, so the list is replaced whole rather than updated
            // item by item.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVH<TimetableDetailItem> {
        return ItemVH(TimetableDetailUI(uiEventProcessor), parent)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: ItemVH<TimetableDetailItem>, position: Int) {
        // This is reached only while items is non-null, because a null list reports zero rows.
        val timetable = items!![position]
        holder.bindItem(TimetableDetailItem(timetable))
    }
}
