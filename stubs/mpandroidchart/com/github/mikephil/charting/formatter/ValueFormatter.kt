// Stand-in for MPAndroidChart's ValueFormatter (not served): turns an axis value into its label.
package com.github.mikephil.charting.formatter

/**
 * Whole values drop the decimal and others keep one, while MPAndroidChart's base returns
 * String.valueOf(value).
 */
abstract class ValueFormatter {
    open fun getFormattedValue(value: Float): String =
        if (value == value.toLong().toFloat()) value.toLong().toString() else "%.1f".format(value)
}
