/*
 * Adds TextView helpers: isAutoSize switches uniform auto-sizing on and off, and drawableLeft sets
 * a left compound drawable.
 */
package cz.cd.volnocas.common.extension.view

import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import kotlin.DeprecationLevel
import kotlin.math.roundToInt
import org.jetbrains.anko.internals.AnkoInternals

var TextView.isAutoSize: Boolean
    // The minimum auto-size text size is -1 when auto-sizing is off
    get() = TextViewCompat.getAutoSizeMinTextSize(this) != -1
    set(value) {
        if (value)
            // Sizes range from 8sp up to the current text size rounded to sp, in 1sp steps; at 8sp
            // or below the top becomes 9 so it stays above the minimum.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                this,
                8,
                if ((textSize / resources.displayMetrics.scaledDensity).roundToInt() <= 8) 9 else (textSize / resources.displayMetrics.scaledDensity).roundToInt(),
                1,
                TypedValue.COMPLEX_UNIT_SP
            )
        else
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                this,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
            )
    }

var TextView.drawableLeft: Int
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR)
    get() = AnkoInternals.noGetter()
    set(value) = setCompoundDrawablesWithIntrinsicBounds(value, 0, 0, 0)

/**
 * Renamed on the JVM because the setter of isAutoSize already compiles to setAutoSize(TextView,
 * boolean).
 */
@JvmName("setAutoSizeEnabled")
fun TextView.setAutoSize(autoSize: Boolean) {
    isAutoSize = autoSize
}
