/*
 * Builds the home screen list from a header item, an optional known trip and segments, storing
 * each row as a pair of view type and model. setData fills that list, onCreateViewHolder picks a
 * holder from the view type, and onBindViewHolder casts the model back. Segments and labels are
 * also kept separately, so segment rows can learn their place among segments and the current
 * labels.
 */
package cz.cd.volnocas.domain.adapter

import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.domain.model.HomeSegment
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.ui.viewholder.home.HomeVH
import cz.cd.volnocas.ui.viewholder.home.segment.SegmentHomeItem
import cz.cd.volnocas.ui.viewholder.home.segment.SegmentHomeUI
import cz.cd.volnocas.ui.viewholder.home.top.TopHomeItem
import cz.cd.volnocas.ui.viewholder.home.top.TopHomeUI
import cz.cd.volnocas.ui.viewholder.home.trip.KnownHomeTripItem
import cz.cd.volnocas.ui.viewholder.home.trip.KnownTripHomeUI

class HomeSegmentsAdapter(
    private val uiEventProcessor: EventProcessor,
    private val lifecycle: Lifecycle
) : RecyclerView.Adapter<HomeVH<*>>() {

    /**
     * In each pair, the first value is the hash code of the UI class, used as the view type, and
     * the second is the model to bind.
     */
    private val items = mutableListOf<Pair<Int, Any>>()
    private val segments = mutableListOf<HomeSegment>()
    private val labels = mutableListOf<TripLabel>()

    fun setData(
        topHomeItem: TopHomeItem,
        knownTripItem: KnownHomeTripItem?,
        segments: List<HomeSegment>?,
        labels: List<TripLabel>?
    ) {
        items.clear()
        // The header always comes first, so with a known trip and two segments the rows are top,
        // trip, segment, segment.
        items.add(TopHomeUI::class.java.hashCode() to topHomeItem)
        if (knownTripItem != null) {
            items.add(KnownTripHomeUI::class.java.hashCode() to knownTripItem)
        }
        segments?.let { segmentList ->
            this.segments.clear()
            this.segments.addAll(segmentList)
            segmentList.forEach { segment ->
                items.add(SegmentHomeUI::class.java.hashCode() to segment)
            }
        }
        // Labels are cleared even when null is passed, so null empties them, while a null segment
        // list leaves the stored segments as they were.
        if (labels == null) {
            this.labels.clear()
        } else {
            this.labels.clear()
            this.labels.addAll(labels)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].first
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeVH<*> {
        return when (viewType) {
            // These branches must match the hash codes that setData stores, or the viewType falls
            // through to the exception.
            TopHomeUI::class.java.hashCode() -> {
                HomeVH.Top(TopHomeUI(uiEventProcessor), parent)
            }
            KnownTripHomeUI::class.java.hashCode() -> {
                HomeVH.KnownTrip(KnownTripHomeUI(uiEventProcessor), parent)
            }
            SegmentHomeUI::class.java.hashCode() -> {
                HomeVH.Segment(SegmentHomeUI(uiEventProcessor, lifecycle), parent)
            }
            else -> throw IllegalStateException("invalid viewType $viewType")
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: HomeVH<*>, position: Int) {
        when (holder) {
            is HomeVH.Top -> holder.bindItem(items[position].second as TopHomeItem)
            is HomeVH.KnownTrip -> holder.bindItem(items[position].second as KnownHomeTripItem)
            is HomeVH.Segment -> {
                (items[position].second as? HomeSegment)?.let { segment ->
                    val index = segments.indexOf(segment)
                    val labels = this.labels
                    // True only for the final adapter row, for example position 3 when there are
                    // four rows.
                    val isLast = items.size == position + 1
                    // index is the segment's place in the segments list, not its adapter position:
                    // the first segment gets 0 and SWIPE, the second gets 1 and AUTOMATIC. A
                    // segment that is not found gives -1, and since -1 % 2 is -1, it gets
                    // AUTOMATIC.
                    val animationType =
                        if (index % 2 == 0) SegmentHomeItem.AnimationType.SWIPE else SegmentHomeItem.AnimationType.AUTOMATIC
                    holder.bindItem(
                        SegmentHomeItem(
                            segment,
                            index,
                            isLast,
                            animationType,
                            labels
                        )
                    )
                }.unit()
            }
        }
    }

    /**
     * Segment holders are released through unbindItem instead of the default recycling callback,
     * while other holders keep the default.
     */
    override fun onViewRecycled(holder: HomeVH<*>) {
        if (holder is HomeVH.Segment) {
            holder.unbindItem()
        } else {
            super.onViewRecycled(holder)
        }
    }
}
