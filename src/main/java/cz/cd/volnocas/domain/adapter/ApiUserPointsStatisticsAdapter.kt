/*
 * Lists point-history entries in a RecyclerView, wrapping each ApiHistoryPoint in a
 * UserPointStatisticsItem for a UserPointStatisticsUI row. Setting points redraws the whole list,
 * and a null list shows no rows.
 */
package cz.cd.volnocas.domain.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.ItemVH
import cz.cd.volnocas.domain.network.entity.ApiHistoryPoint
import cz.cd.volnocas.ui.viewholder.user.point.statistics.UserPointStatisticsItem
import cz.cd.volnocas.ui.viewholder.user.point.statistics.UserPointStatisticsUI

class ApiUserPointsStatisticsAdapter(
    private val uiEventProcessor: EventProcessor
) : RecyclerView.Adapter<ItemVH<UserPointStatisticsItem>>() {

    var points: List<ApiHistoryPoint>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVH<UserPointStatisticsItem> {
        // Every row uses the same UI, so viewType is ignored.
        return ItemVH(UserPointStatisticsUI(uiEventProcessor), parent)
    }

    override fun getItemCount(): Int {
        return points?.size ?: 0
    }

    override fun onBindViewHolder(holder: ItemVH<UserPointStatisticsItem>, position: Int) {
        // The wrapper item is rebuilt on each bind rather than stored, so it always reflects the
        // current points list.
        points?.get(position)?.let { point ->
            holder.bindItem(UserPointStatisticsItem(point))
        }
    }
}
