// Stand-in for MPAndroidChart's chart components (not served): axes, legend and description a LineChart draws.
package com.github.mikephil.charting.components

import com.github.mikephil.charting.formatter.ValueFormatter

abstract class ComponentBase {
    var isEnabled = true
}

abstract class AxisBase : ComponentBase() {
    var valueFormatter: ValueFormatter? = null
    internal var drawGrid = true
    internal var labels = 6
    internal var min: Float? = null
    internal var max: Float? = null

    var axisMinimum: Float
        get() = min ?: 0f
        set(value) { min = value }
    var axisMaximum: Float
        get() = max ?: 0f
        set(value) { max = value }

    fun resetAxisMinimum() { min = null }
    fun resetAxisMaximum() { max = null }
    fun setDrawGridLines(enabled: Boolean) { drawGrid = enabled }
    fun setLabelCount(count: Int) { labels = count }

    internal fun label(value: Float) = (valueFormatter ?: Default).getFormattedValue(value)

    /**
     * The labels split the range into equal steps from end to end, while MPAndroidChart picks
     * rounded steps unless the count is forced.
     */
    internal fun values(from: Float, to: Float) =
        if (labels < 2) listOf(from) else List(labels) { from + (to - from) * it / (labels - 1) }

    private object Default : ValueFormatter()
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM }

    var position = XAxisPosition.TOP
}

class YAxis : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }
}

class Legend : ComponentBase()

class Description : ComponentBase() {
    /**
     * This is empty here, while MPAndroidChart's default text is "Description Label".
     */
    var text = ""
}
