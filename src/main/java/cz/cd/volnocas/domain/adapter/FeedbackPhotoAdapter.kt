/*
 * Shows feedback photos followed by one trailing add slot, using two view types. getItemViewType
 * picks VIEW for positions holding a photo and ADD for the position just after the last one.
 * onCreateViewHolder turns that type into the matching holder, and onBindViewHolder binds either a
 * photo item or an empty add item, depending on the holder class. The maxItems cap on the count
 * decides whether the add slot appears.
 */
package cz.cd.volnocas.domain.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.domain.model.FeedbackPhoto
import cz.cd.volnocas.ui.viewholder.feedback.photo.FeedbackPhotoVH
import cz.cd.volnocas.ui.viewholder.feedback.photo.add.FeedbackPhotoAddItem
import cz.cd.volnocas.ui.viewholder.feedback.photo.add.FeedbackPhotoAddUI
import cz.cd.volnocas.ui.viewholder.feedback.photo.view.FeedbackPhotoViewItem
import cz.cd.volnocas.ui.viewholder.feedback.photo.view.FeedbackPhotoViewUI
import kotlin.math.min

class FeedbackPhotoAdapter(
    private val uiEventProcessor: EventProcessor,
    private val maxItems: Int
) : RecyclerView.Adapter<FeedbackPhotoVH<*>>() {

    /**
     * The list starts empty, so a fresh adapter shows only the add slot, provided maxItems is at
     * least 1.
     */
    var items = listOf<FeedbackPhoto>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackPhotoVH<*> {
        return when (viewType) {
            Type.VIEW.ordinal -> FeedbackPhotoVH.ViewVH(FeedbackPhotoViewUI(uiEventProcessor), parent)
            Type.ADD.ordinal -> FeedbackPhotoVH.AddVH(FeedbackPhotoAddUI(uiEventProcessor), parent)
            else -> throw IllegalArgumentException("Unexpected viewType $viewType")
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // With 2 photos, positions 0 and 1 are VIEW and position 2 is ADD.
            position < items.size -> Type.VIEW.ordinal
            position == items.size -> Type.ADD.ordinal
            else -> error("Item at position $position should be either title or trip")
        }
    }

    // Photos plus one trailing "add" slot, capped at maxItems
    override fun getItemCount(): Int {
        // For example, with maxItems 4, three photos give 4 rows with the add slot last, while
        // four photos give 4 rows and no add slot.
        return min(items.size + 1, maxItems)
    }

    override fun onBindViewHolder(holder: FeedbackPhotoVH<*>, position: Int) {
        when (holder) {
            is FeedbackPhotoVH.ViewVH -> holder.bindItem(FeedbackPhotoViewItem(items[position]))
            is FeedbackPhotoVH.AddVH -> holder.bindItem(FeedbackPhotoAddItem())
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The ordinals serve as the view type ints, which getItemViewType and onCreateViewHolder both
     * use.
     */
    private enum class Type {
        VIEW,
        ADD
    }
}
