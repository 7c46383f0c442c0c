/*
 * Applies a color to a TextView's text, resolving resources through getColorCompat; setColor and
 * setColorRes also tint its compound drawables.
 */
package cz.ixrelia.common.extension

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    setTextColor(context.getColorCompat(colorRes))
}

fun TextView.setColorRes(@ColorRes colorRes: Int) {
    setColor(context.getColorCompat(colorRes))
}

// Sets the text color and tints all compound drawables with it
fun TextView.setColor(@ColorInt color: Int) {
    // Start/end drawables are collected only on API levels above JELLY_BEAN_MR1, alongside the
    // left/top/right/bottom ones.
    setTextColor(color)
    (compoundDrawables.filterNotNull() + if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1)
        compoundDrawablesRelative.filterNotNull()
    else
        emptyList()
            )
        .forEach {
            // SRC_IN paints each drawable's pixels with the color while keeping their alpha, so
            // shapes stay visible.
            it.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
}
