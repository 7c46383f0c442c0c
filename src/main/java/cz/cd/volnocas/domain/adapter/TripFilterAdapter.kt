/*
 * Lists trip filter groups in a RecyclerView. Setting any of the three lists redraws every row.
 * Each bind builds a fresh item from the group's parent label, its child labels sorted by order,
 * and the current selected and disabled ids.
 */
package cz.cd.volnocas.domain.adapter

import android.view.ViewGroup

import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.ItemVH
import cz.cd.volnocas.ui.viewholder.trip.filter.TripFilterGroupItem
import cz.cd.volnocas.ui.viewholder.trip.filter.TripFilterGroupUI

class TripFilterAdapter(private val uiEventProcessor: EventProcessor) : androidx.recyclerview.widget.RecyclerView.Adapter<ItemVH<TripFilterGroupItem>>() {
	
	var tripFilterGroupItems: List<TripFilterGroupItem>? = null
		set(value) {field = value; notifyDataSetChanged()}
	var selectedTripLabels: List<Long>? = null
		set(value) {field = value; notifyDataSetChanged()}
	var disabledTripLabels: List<Long>? = null
		set(value) {field = value; notifyDataSetChanged()}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVH<TripFilterGroupItem> {
		return ItemVH(TripFilterGroupUI(uiEventProcessor), parent)
	}
	
	override fun getItemCount(): Int {
		return tripFilterGroupItems?.size ?: 0
	}
	
	override fun onBindViewHolder(holder: ItemVH<TripFilterGroupItem>, position: Int) {
		// A null order sorts as Int.MAX_VALUE, so orders 2, null, 1 become 1, 2, null; the stable
		// sort keeps labels without an order in their list order.
		holder.bindItem(TripFilterGroupItem(tripFilterGroupItems?.get(position)?.parentTripLabel, tripFilterGroupItems?.get(position)?.childrenTripLabels?.sortedBy { it.order
				?: Int.MAX_VALUE }, selectedTripLabels, disabledTripLabels))
	}
}
