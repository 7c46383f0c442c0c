/*
 * Adds a gap below each list row through RecyclerView's item offsets, sized by a drawable's
 * intrinsic height.
 */
package cz.cd.volnocas.domain.view.separator

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the rows of a vertical list (e.g. trip cards) by [spacer]'s height; nothing is drawn
 * in the gap and the last row gets none.
 */
class VerticalItemDecoration(private val spacer: Drawable) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // isLastItem also counts a row with no adapter position as last, so a row being removed
        // gets no gap.
        if (!parent.isLastItem(view)) outRect.bottom = spacer.intrinsicHeight
    }
}
