/*
 * Lists station hints for a train search and converts each hint to a station when its row is
 * bound. Assigning allItems rebinds the whole list.
 */
package cz.cd.volnocas.domain.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.ItemVH
import cz.cd.volnocas.domain.network.entity.ApiTrainStationHint
import cz.cd.volnocas.ui.viewholder.train.connection.TrainConnectionItem
import cz.cd.volnocas.ui.viewholder.train.connection.TrainConnectionUI

class SearchTrainConnectionAdapter(
    private val uiEventProcessor: EventProcessor
) : RecyclerView.Adapter<ItemVH<TrainConnectionItem>>() {

    var allItems: List<ApiTrainStationHint> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        type: Int
    ): ItemVH<TrainConnectionItem> =
        ItemVH(TrainConnectionUI(uiEventProcessor), parent)

    override fun getItemCount(): Int = allItems.size

    override fun onBindViewHolder(
        holder: ItemVH<TrainConnectionItem>,
        i: Int
    ) {
        // The conversion runs on every bind, so a row scrolled back into view converts its hint
        // again.
        holder.bindItem(TrainConnectionItem(allItems[i].toApiTrainStation()))
    }
}
