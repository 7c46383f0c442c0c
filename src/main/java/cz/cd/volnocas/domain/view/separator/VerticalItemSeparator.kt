/*
 * Reserves space under every row but the last in getItemOffsets and paints a divider drawable into
 * that space in onDraw. Also holds isLastItem, which VerticalItemDecoration uses too.
 */
package cz.cd.volnocas.domain.view.separator

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [divider] between the rows of a vertical list, across the list's width less its side
 * padding; the last row gets none. Each row but the last is moved apart by the divider's height.
 */
class VerticalItemSeparator(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!parent.isLastItem(view)) outRect.bottom = divider.intrinsicHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.isLastItem(child)) continue
            // The divider starts below the row's bottom margin and moves with the row's
            // translationY, so it follows rows during item animations.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin + child.translationY.toInt()
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            divider.draw(c)
        }
    }
}

/**
 * NO_POSITION counts as last. With no adapter the last index is -1, the same as NO_POSITION. With
 * 5 items, position 4 is last.
 */
internal fun RecyclerView.isLastItem(view: View): Boolean =
    getChildAdapterPosition(view).let { it == RecyclerView.NO_POSITION || it == (adapter?.itemCount ?: 0) - 1 }
