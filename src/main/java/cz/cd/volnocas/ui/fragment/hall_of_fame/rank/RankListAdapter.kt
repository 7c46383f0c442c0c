/*
 * Feeds a fixed list of HallOfFameItem rows to a RecyclerView, reusing the view holders and view
 * types of HallOfFameAdapter. Every holder is given the UI's event processor, so the holders
 * report through the same processor as the rest of that UI.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cz.cd.volnocas.domain.adapter.HallOfFameAdapter
import cz.cd.volnocas.ui.viewholder.hall_of_fame.HallOfFameItem

/**
 * One list of ranks of the hall of fame screen; the row holding the user's own rank uses the
 * highlighted layout, as in [HallOfFameAdapter].
 */
class RankListAdapter(
    private val items: List<HallOfFameItem>,
    ui: HallOfFameUI
) : RecyclerView.Adapter<HallOfFameAdapter.BaseVH>() {

    private val uiEventProcessor = ui.eventProcessor

    /**
     * A row is highlighted exactly when its rank equals the user's rank, for example rank 7 with
     * userRank 7. Using ordinals of the shared ViewType enum keeps the two view types distinct.
     */
    override fun getItemViewType(position: Int): Int = items[position].let {
        if (it.rankAround.rank == it.userRank) HallOfFameAdapter.ViewType.HIGHLIGHTED_RANK_VIEW.ordinal
        else HallOfFameAdapter.ViewType.COMMON_RANK_VIEW.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HallOfFameAdapter.BaseVH =
        if (viewType == HallOfFameAdapter.ViewType.HIGHLIGHTED_RANK_VIEW.ordinal) {
            HallOfFameAdapter.HighlightedRankVH(uiEventProcessor, parent)
        } else {
            HallOfFameAdapter.CommonRankVH(uiEventProcessor, parent)
        }

    override fun onBindViewHolder(holder: HallOfFameAdapter.BaseVH, position: Int) = holder.bindItem(items[position])

    override fun getItemCount(): Int = items.size
}
