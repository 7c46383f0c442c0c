/*
 * Lists comments by binding each ApiComment from items into a CommentUI-based view holder by
 * position. Replacing items redraws the list.
 */
package cz.cd.volnocas.domain.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.ItemVH
import cz.cd.volnocas.domain.network.entity.ApiComment
import cz.cd.volnocas.ui.viewholder.comment.CommentItem
import cz.cd.volnocas.ui.viewholder.comment.CommentUI

class CommentsAdapter(
    private val uiEventProcessor: EventProcessor
) : RecyclerView.Adapter<ItemVH<CommentItem>>() {

    var items: List<ApiComment>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVH<CommentItem> {
        return ItemVH(CommentUI(uiEventProcessor), parent)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so no row is bound until items is set.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: ItemVH<CommentItem>, position: Int) {
        // The non-null assertion relies on getItemCount returning 0 while items is null, so
        // binding happens only once a list has been set.
        val comment = items!![position]
        holder.bindItem(CommentItem(comment))
    }
}
