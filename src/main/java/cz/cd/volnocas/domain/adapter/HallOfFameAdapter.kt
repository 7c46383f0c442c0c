/*
 * Lists hall-of-fame ranks with two row layouts: rows whose rank equals the user's rank get the
 * highlighted view holder, and all others get the common one. The rank list and the user rank are
 * fixed at construction. Each row binds a HallOfFameItem that carries both the row's rank entry
 * and the user rank.
 */
package cz.cd.volnocas.domain.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.ItemVH
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.domain.network.entity.ApiHallOfFame
import cz.cd.volnocas.ui.viewholder.hall_of_fame.CommonRankHallOfFameItemUI
import cz.cd.volnocas.ui.viewholder.hall_of_fame.HallOfFameItem
import cz.cd.volnocas.ui.viewholder.hall_of_fame.HighlightedRankHallOfFameItemUI

class HallOfFameAdapter(
    private val uiEventProcessor: EventProcessor,
    private val userRank: Int,
    private val data: List<ApiHallOfFame.ApiRank>
) : RecyclerView.Adapter<HallOfFameAdapter.BaseVH>() {

    enum class ViewType {
        COMMON_RANK_VIEW,
        HIGHLIGHTED_RANK_VIEW
    }

    /**
     * The enum ordinal serves as the view type, so onCreateViewHolder must compare against the
     * same ordinals. Several entries that share the user's rank would all be highlighted.
     */
    override fun getItemViewType(position: Int): Int {
        return if (data[position].rank == userRank) {
            ViewType.HIGHLIGHTED_RANK_VIEW.ordinal
        } else {
            ViewType.COMMON_RANK_VIEW.ordinal
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseVH {
        return if (viewType == ViewType.HIGHLIGHTED_RANK_VIEW.ordinal) {
            HighlightedRankVH(uiEventProcessor, parent)
        } else {
            CommonRankVH(uiEventProcessor, parent)
        }
    }

    override fun onBindViewHolder(holder: BaseVH, position: Int) {
        holder.bindItem(
            HallOfFameItem(
                userRank = userRank,
                rankAround = data[position]
            )
        )
    }

    override fun getItemCount(): Int = data.size

    /**
     * A common base, so the adapter can hold either row kind and bind both through the shared
     * ItemVH path.
     */
    open class BaseVH(
        ui: ViewHolderComponent<HallOfFameItem>,
        parent: ViewGroup
    ) : ItemVH<HallOfFameItem>(ui, parent)

    class CommonRankVH(
        uiEventProcessor: EventProcessor, parent:
        ViewGroup
    ) : BaseVH(CommonRankHallOfFameItemUI(uiEventProcessor), parent)

    class HighlightedRankVH(
        uiEventProcessor: EventProcessor,
        parent: ViewGroup
    ) : BaseVH(HighlightedRankHallOfFameItemUI(uiEventProcessor), parent)
}
