/*
 * Finds the toolbar's direct ActionMenuView child, scanning children lazily and returning null
 * when none exists.
 */
package cz.ixrelia.common.extension

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar

val Toolbar.menuView: ActionMenuView?
    get() =
        (0 until childCount)
            .asSequence()
            .map { getChildAt(it) }
            .firstOrNull { it is ActionMenuView }
            ?.let { it as ActionMenuView }
