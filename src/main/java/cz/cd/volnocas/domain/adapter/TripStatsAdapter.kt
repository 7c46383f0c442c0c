/*
 * Shows the four statistics cells of a journey (points, stops, time, distance), each with its own
 * layout but all tinted with the same color resource. A list of factories, indexed by view type,
 * creates each cell's holder, and getItemViewType returns the position itself, so row n always
 * gets the nth factory. Every cell is bound with the same TripStatsItem wrapping the current
 * stats, which may be null before any stats are set. Setting stats redraws all four cells.
 */
package cz.cd.volnocas.domain.adapter

import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView

import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.ItemVH
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.domain.model.JourneyStatistics
import cz.cd.volnocas.ui.viewholder.trip.stats.TripStatsDistanceUI
import cz.cd.volnocas.ui.viewholder.trip.stats.TripStatsItem
import cz.cd.volnocas.ui.viewholder.trip.stats.TripStatsPointsUI
import cz.cd.volnocas.ui.viewholder.trip.stats.TripStatsStopsUI
import cz.cd.volnocas.ui.viewholder.trip.stats.TripStatsTimeUI

class TripStatsAdapter(
    @ColorRes private val mainColorRes: Int,
    private val uiEventProcessor: EventProcessor
) : RecyclerView.Adapter<TripStatsAdapter.BaseVH>() {

    open class BaseVH(ui: ViewHolderComponent<TripStatsItem>, parent: ViewGroup) : ItemVH<TripStatsItem>(ui, parent)

    /**
     * Order of this list fixes both the display order and the view type numbers.
     */
    private val cells = mutableListOf<(EventProcessor, ViewGroup) -> BaseVH>()

    var stats: JourneyStatistics? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Points, stops, time and distance become view types 0 to 3.
     */
    init {
        cells.add { eventProcessor, parent -> PointsVH(mainColorRes, eventProcessor, parent) }
        cells.add { eventProcessor, parent -> StopsVH(mainColorRes, eventProcessor, parent) }
        cells.add { eventProcessor, parent -> TimeVH(mainColorRes, eventProcessor, parent) }
        cells.add { eventProcessor, parent -> DistanceVH(mainColorRes, eventProcessor, parent) }
    }

    /**
     * A view type outside the registered factories has no cell and fails here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVH = cells.getOrNull(viewType)?.invoke(uiEventProcessor, parent)
            ?: throw IllegalArgumentException("Invalid state")

    override fun onBindViewHolder(holder: BaseVH, position: Int) {
        holder.bindItem(TripStatsItem(stats))
    }

    /**
     * Must equal the number of factories in cells, since each position maps to one factory.
     */
    override fun getItemCount() = 4

    override fun getItemViewType(position: Int) = position

    class PointsVH(@ColorRes mainColorRes: Int, uiEventProcessor: EventProcessor, parent: ViewGroup) : BaseVH(TripStatsPointsUI(mainColorRes, uiEventProcessor), parent)
    class StopsVH(@ColorRes mainColorRes: Int, uiEventProcessor: EventProcessor, parent: ViewGroup) : BaseVH(TripStatsStopsUI(mainColorRes, uiEventProcessor), parent)
    class TimeVH(@ColorRes mainColorRes: Int, uiEventProcessor: EventProcessor, parent: ViewGroup) : BaseVH(TripStatsTimeUI(mainColorRes, uiEventProcessor), parent)
    class DistanceVH(@ColorRes mainColorRes: Int, uiEventProcessor: EventProcessor, parent: ViewGroup) : BaseVH(TripStatsDistanceUI(mainColorRes, uiEventProcessor), parent)
}
