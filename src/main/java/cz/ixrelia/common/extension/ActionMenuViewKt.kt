/*
 * Walks an ActionMenuView's menu items and finds each item's ActionMenuItemView by its item id.
 */
package cz.ixrelia.common.extension

import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView

fun ActionMenuView.forEachView(callback: (ActionMenuItemView) -> Unit) {
    menu.run {
        for (i in 0 until size()) {
            getItem(i)?.run {
                // Items for which findViewById returns null are skipped silently.
                val view = this@forEachView.findViewById<ActionMenuItemView?>(itemId)
                if (view != null) callback(view)
            }
        }
    }
}

/**
 * Runs the same traversal but collects the found views into a list in menu order.
 */
fun ActionMenuView.views(): MutableList<ActionMenuItemView> {
    val list = mutableListOf<ActionMenuItemView>()

    menu.run {
        for (i in 0 until size()) {
            getItem(i)?.run {
                val view = this@views.findViewById<ActionMenuItemView?>(itemId)
                if (view != null) list.add(view)
            }
        }
    }

    return list
}
