/*
 * Wraps a click callback in a SafeClickListener with its default interval, so rapid repeat taps
 * are dropped.
 */
package cz.cd.volnocas.common.extension.view

import android.view.View

fun View.onSingleClick(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}
