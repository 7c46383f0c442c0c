/*
 * Shows simple trip rows inside a home segment, binding each trip together with the shared label
 * list. Setting either property rebinds every row.
 */
package cz.cd.volnocas.domain.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.model.entity.TripSimple
import cz.cd.volnocas.ui.viewholder.trip.TripListVH
import cz.cd.volnocas.ui.viewholder.trip.simple.TripSimpleItem
import cz.cd.volnocas.ui.viewholder.trip.simple.TripSimpleUI

class ItemSegmentHomeAdapter(
    private val uiEventProcessor: EventProcessor
) : RecyclerView.Adapter<TripListVH.Trip>() {

    var items: List<TripSimple>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var labelContainer: List<TripLabel>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripListVH.Trip =
        TripListVH.Trip(TripSimpleUI(uiEventProcessor), parent)

    /**
     * A null trip list yields zero rows, so binding only runs after items has been set to a list.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: TripListVH.Trip, position: Int) {
        // The label list is read at bind time, so rows use whichever list is current when they are
        // bound.
        val labels = labelContainer
        val item = items?.get(position)
        // Every row is built with the date hidden and without the blue stripe, whatever the trip.
        holder.bindItem(
            TripSimpleItem(
                template = item,
                labelContainer = labels,
                showDate = false,
                hasBlueStripe = false
            )
        )
    }
}
