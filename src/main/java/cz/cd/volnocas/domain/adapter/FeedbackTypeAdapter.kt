/*
 * Shows feedback types in a RecyclerView, with every row using the same view holder type, and
 * marks the row equal to selectedType. Assigning either property rebinds the whole list.
 */
package cz.cd.volnocas.domain.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.ItemVH
import cz.cd.volnocas.domain.model.FeedbackType
import cz.cd.volnocas.ui.viewholder.feedback.type.FeedbackTypeItem
import cz.cd.volnocas.ui.viewholder.feedback.type.FeedbackTypeUI

class FeedbackTypeAdapter(
    private val uiEventProcessor: EventProcessor
) : RecyclerView.Adapter<ItemVH<FeedbackTypeItem>>() {

    /**
     * Each item is compared to this by equality during binding. Null leaves every row unselected,
     * because items holds no nulls.
     */
    var selectedType: FeedbackType? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var items: List<FeedbackType> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        type: Int
    ): ItemVH<FeedbackTypeItem> =
        ItemVH(FeedbackTypeUI(uiEventProcessor), parent)

    override fun getItemCount(): Int = items.count()

    override fun onBindViewHolder(holder: ItemVH<FeedbackTypeItem>, i: Int) {
        val item = items[i]
        val selected = item == selectedType
        holder.bindItem(FeedbackTypeItem(item, selected))
    }
}
