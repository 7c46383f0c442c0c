/*
 * Shows notification items in a RecyclerView, with each row built by LandingPageItemUI and bound
 * from the current data list. Replacing data redraws the whole list. A tap on a row goes to the
 * shared event processor as OnItemClicked, carrying that row's item.
 */
package cz.cd.volnocas.domain.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.ItemVH
import cz.cd.volnocas.domain.network.entity.ApiNotificationItem
import cz.cd.volnocas.ui.viewholder.user.notification.LandingPageItemUI

class ApiNotificationsAdapter(
    private val uiEventProcessor: EventProcessor
) : RecyclerView.Adapter<ItemVH<ApiNotificationItem>>() {

    var data: List<ApiNotificationItem>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVH<ApiNotificationItem> {
        return ItemVH(LandingPageItemUI(uiEventProcessor), parent)
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so no binding happens.
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: ItemVH<ApiNotificationItem>, position: Int) {
        data?.let { list ->
            val model = list[position]
            holder.bindItem(model)
            // The listener is set again on every bind, so a recycled view reports the item it now
            // shows.
            holder.itemView.setOnClickListener {
                uiEventProcessor.process(Event.OnItemClicked(model))
            }
        }
    }

    sealed class Event {
        class OnItemClicked(val item: ApiNotificationItem) : Event()
    }
}
