package cz.cd.volnocas.common.extension.anko

import android.view.View
import android.view.ViewGroup
import cz.cd.volnocas.common.extension.view.selectableBackgroundBorderlessResource
import cz.cd.volnocas.common.extension.view.selectableBackgroundResource

/**
 * Extension to set View's background to android selectable background.
 */
fun View.setSelectableBackground() {
    setBackgroundResource(context.selectableBackgroundResource)
}

/**
 * Extension to set View's background to android borderless selectable background.
 */
fun View.setSelectableBackgroundBorderless() {
    setBackgroundResource(context.selectableBackgroundBorderlessResource)
}

/**
 * Extension to find view by transition name.
 *
 * Function traverses view tree until it finds first view
 * with given transition name.
 *
 * @param transitionName to search for.
 *
 * @return View found or null.
 */
fun View.findViewWithTransitionName(transitionName: String): View? {
    return this.findViewWithTransitionNameTraversal(transitionName)
}

/**
 * Extension to find view by transition name.
 *
 * Function traverses view tree until it finds first view
 * with given transition name.
 *
 * @param transitionName to search for.
 *
 * @return View found or null.
 */
private fun View.findViewWithTransitionNameTraversal(transitionName: String): View? {
    // Depth-first, pre-order search: the view itself is checked before any of its children, and
    // children are visited in index order.
    return when {
        this.transitionName == transitionName -> this
        // The sequence is lazy, so traversal stops at the first child subtree that yields a match
        // instead of searching every branch.
        this is ViewGroup -> (0 until childCount)
            .asSequence()
            .map { getChildAt(it) }
            .mapNotNull{ it.findViewWithTransitionName(transitionName) }
            .firstOrNull()
        else -> null
    }
}
