/*
 * Shows the points of a trip, collapsing long lists to the first two points, an expand row and the
 * last point. setData stores the full list, and the visibleItems setter derives the rows to show
 * from it and the expanded flag, then diffs the old rows against the new ones. A null entry in
 * visibleItems stands for the expand row and gets its own view type. hideOrShowAll flips the flag,
 * recomputes the rows and reports the new state to the callback.
 */
package cz.cd.volnocas.domain.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.ItemVH
import cz.cd.volnocas.domain.network.entity.ApiPoint
import cz.cd.volnocas.ui.viewholder.stop.trip.StopTripExtendUI
import cz.cd.volnocas.ui.viewholder.stop.trip.StopTripItem
import cz.cd.volnocas.ui.viewholder.stop.trip.StopTripUI
import java.util.Date

class StopTripAdapter(
    private val uiEventProcessor: EventProcessor,
    private val onWholeListVisibilityCallback: (isVisible: Boolean) -> Unit)
    : RecyclerView.Adapter<ItemVH<StopTripItem>>() {

    companion object {
        private const val VIEW_TYPE_EXTEND = 0
        private const val VIEW_TYPE_NORMAL = 1

        /**
         * Example: with 4 points the rows are p0, p1, the expand row and p3; with 3 points all
         * three are shown.
         */
        private const val MIN_VALUE_TO_EXTEND = 4
    }

    private var tripType: Int? = null
    private var items: List<ApiPoint>? = null
    private var lastUpdatedOn: Date? = null
    private var isWholeListVisible: Boolean = false

    private var visibleItems: List<ApiPoint?>? = null
        set(value) {
            // The old rows are captured before the field is overwritten, so the diff compares
            // against what is on screen.
            val oldItems = field ?: emptyList()
            // Collapsed list: first two points, a null placeholder for the extend row, and the last point
            field = if (isWholeListVisible || value.isNullOrEmpty() || !isExtendable()) value ?: emptyList()
            else listOf(value[0], value[1], null, value.last())
            // A null value is stored as an empty list, so getItemCount then returns 0.
            notifyChanges(oldItems, field ?: emptyList())
        }

    private fun setItems(value: List<ApiPoint>?) {
        // Assigned before visibleItems, because the setter calls isExtendable, which reads items.
        items = value
        visibleItems = value
    }

    override fun getItemViewType(position: Int): Int {
        // When the whole list is visible it holds no null, so every row is of the normal type.
        return if (isExtendable() && visibleItems!![position] == null) VIEW_TYPE_EXTEND
        else VIEW_TYPE_NORMAL
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVH<StopTripItem> {
        return when(viewType) {
            // The expand row receives this adapter as well as the event processor.
            VIEW_TYPE_EXTEND -> ItemVH(StopTripExtendUI(uiEventProcessor, this), parent)
            else -> ItemVH(StopTripUI(uiEventProcessor), parent)
        }
    }

    override fun getItemCount() = visibleItems?.size ?: 0

    override fun onBindViewHolder(holder: ItemVH<StopTripItem>, position: Int) {
        holder.bindItem(StopTripItem(
            visibleItems!![position],
            tripType,
            lastUpdatedOn) {
            // Captures the position at bind time, not the row's current adapter position.
            notifyItemChanged(position)
        })
    }

    fun setData(tripType: Int?, items: List<ApiPoint>?, lastUpdatedOn: Date?) {
        this.tripType = tripType
        setItems(items)
        this.lastUpdatedOn = lastUpdatedOn
    }

    fun hideOrShowAll() {
        // Flipped before visibleItems is reassigned, because the setter reads the flag.
        isWholeListVisible = !isWholeListVisible
        visibleItems = items
        onWholeListVisibilityCallback(isWholeListVisible)
    }

    fun isExtendable() : Boolean {
        // Based on the full list, not on the visible rows.
        return items != null && items!!.isNotEmpty() && items!!.size >= MIN_VALUE_TO_EXTEND
    }

    private fun notifyChanges(oldList: List<ApiPoint?>, newList: List<ApiPoint?>) {
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldList.count()
            override fun getNewListSize() = newList.count()
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldList[oldItemPosition]?.id == newList[newItemPosition]?.id
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldList[oldItemPosition] == newList[newItemPosition]
        })
        result.dispatchUpdatesTo(this)
    }
}
