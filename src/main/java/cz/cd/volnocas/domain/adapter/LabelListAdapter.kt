/*
 * Lists trip labels after one extra leading row, so there is always one more row than there are
 * labels.
 */
package cz.cd.volnocas.domain.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.ItemVH
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.ui.viewholder.label.list.LabelListItem
import cz.cd.volnocas.ui.viewholder.label.list.LabelListUI

class LabelListAdapter(
    private val uiEventProcessor: EventProcessor
) : RecyclerView.Adapter<ItemVH<LabelListItem>>() {

    var items: List<TripLabel> = listOf()
        set(value) {
            // Labels without an order sort last, because null counts as Int.MAX_VALUE, and labels
            // with equal orders keep their given order.
            field = value.sortedBy { it.order ?: Int.MAX_VALUE }
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        type: Int
    ): ItemVH<LabelListItem> =
        ItemVH(LabelListUI(uiEventProcessor), parent)

    override fun getItemCount(): Int = items.size + 1

    override fun onBindViewHolder(
        holder: ItemVH<LabelListItem>,
        i: Int
    ) {
        // Position 0 gets a null label and true. Position i shows label i − 1, so with three
        // labels, rows 1 to 3 show them.
        holder.bindItem(LabelListItem(items.getOrNull(i - 1), i == 0))
    }
}
