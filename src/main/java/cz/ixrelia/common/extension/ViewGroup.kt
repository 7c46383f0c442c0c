/*
 * Inflates child layouts for this group and searches its direct children, returning the first
 * match by view or by index.
 */
package cz.ixrelia.common.extension

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.createChildView(@LayoutRes resource: Int): View {
    // With attachToRoot false, this group supplies layout params but the child is not added; the
    // caller attaches it.
    return LayoutInflater.from(context).inflate(resource, this, false)
}

fun ViewGroup.find(predicate: (View) -> Boolean): View? {
    for (idx in 0 until childCount) {
        val view = getChildAt(idx)
        if (predicate(view)) return view
    }
    return null
}

fun ViewGroup.findIdx(predicate: (View) -> Boolean): Int? {
    for (idx in 0 until childCount) {
        val view = getChildAt(idx)
        if (predicate(view)) return idx
    }
    return null
}
