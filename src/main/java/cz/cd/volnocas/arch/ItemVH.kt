/*
 * The item view is built by the component in an AnkoContext on the parent, and bindItem and
 * unbindItem pass straight to that same component, so one component serves one holder for its
 * whole life.
 */
package cz.cd.volnocas.arch

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cz.cd.volnocas.arch.component.ViewHolderComponent
import org.jetbrains.anko.AnkoContext

/**
 * RecyclerView holder of a [ViewHolderComponent]: the component builds the item view once, then
 * gets every item bound to the holder.
 */
open class ItemVH<T>(private val ui: ViewHolderComponent<T>, parent: ViewGroup) :
    RecyclerView.ViewHolder(ui.createView(AnkoContext.create(parent.context, parent))) {

    fun bindItem(item: T) = ui.bindItem(item)

    fun unbindItem() = ui.unbindItem()
}
