// Stand-in for MPAndroidChart's line data (not served): the entries and look of the lines a LineChart draws.
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.components.YAxis

open class Entry(var x: Float, var y: Float)

class LineDataSet(val entries: List<Entry>, val label: String?) {
    enum class Mode { LINEAR, CUBIC_BEZIER }

    var axisDependency = YAxis.AxisDependency.LEFT
    var cubicIntensity = 0.2f
    var mode = Mode.LINEAR
    var color = Color.rgb(140, 234, 255)
    var fillColor = color
    var fillAlpha = 85
    /**
     * MPAndroidChart's default line width is 2.5.
     */
    var lineWidth = 1f
    internal var circles = true
    internal var filled = false

    fun setDrawCircles(enabled: Boolean) { circles = enabled }
    fun setDrawFilled(enabled: Boolean) { filled = enabled }
}

class LineData(vararg sets: LineDataSet) {
    val dataSets: List<LineDataSet> = sets.toList()
}
