// Stand-in for MPAndroidChart's LineChart (not served): a View drawing its data sets' lines and its axes' labels.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter

open class LineChart(context: Context) : View(context) {
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    val legend = Legend()
    var description = Description()
    var data: LineData? = null
    private var maxValues = 100
    private val valueLabels = object : ValueFormatter() {}
    private val dp = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 10 * dp }

    fun setMaxVisibleValueCount(count: Int) { maxValues = count }

    // This chart takes no touch gestures at all, so these have nothing to switch.
    fun setTouchEnabled(enabled: Boolean) {}
    fun setScaleEnabled(enabled: Boolean) {}
    fun setPinchZoom(enabled: Boolean) {}
    fun setDragEnabled(enabled: Boolean) {}
    fun setDoubleTapToZoomEnabled(enabled: Boolean) {}

    /**
     * The range is the bare min and max of the entries, with no headroom, while MPAndroidChart
     * adds 10 percent above and below by default. A flat set such as all y = 3 gets the range 3 to
     * 4.
     */
    private fun range(axis: YAxis, sets: List<LineDataSet>): Pair<Float, Float> {
        val ys = sets.filter { it.axisDependency == (if (axis === axisLeft) YAxis.AxisDependency.LEFT else YAxis.AxisDependency.RIGHT) }
            .ifEmpty { sets }.flatMap { s -> s.entries.map { it.y } }
        val lo = axis.min ?: ys.minOrNull() ?: 0f
        val hi = axis.max ?: ys.maxOrNull() ?: 1f
        return lo to if (hi > lo) hi else lo + 1f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val sets = data?.dataSets.orEmpty().filter { it.entries.isNotEmpty() }
        // With no entries nothing is drawn, where MPAndroidChart shows its no-data text.
        if (sets.isEmpty()) return
        val all = sets.flatMap { it.entries }
        val x0 = xAxis.min ?: all.minOf { it.x }
        val x1 = (xAxis.max ?: all.maxOf { it.x }).let { if (it > x0) it else x0 + 1f }
        val (l0, l1) = range(axisLeft, sets)
        val (r0, r1) = range(axisRight, sets)
        val line = paint.textSize + 4 * dp
        fun width(axis: YAxis, lo: Float, hi: Float) =
            if (axis.isEnabled) axis.values(lo, hi).maxOf { paint.measureText(axis.label(it)) } + 4 * dp else 4 * dp
        val bottomLabels = xAxis.isEnabled && xAxis.position == XAxis.XAxisPosition.BOTTOM
        val area = RectF(
            paddingLeft + width(axisLeft, l0, l1),
            paddingTop + if (xAxis.isEnabled && !bottomLabels) line else paint.textSize / 2,
            width - paddingRight - width(axisRight, r0, r1),
            height - paddingBottom - (if (bottomLabels) line else paint.textSize / 2) - (if (legend.isEnabled) line else 0f)
        )
        if (area.width() <= 0 || area.height() <= 0) return
        fun px(x: Float) = area.left + (x - x0) / (x1 - x0) * area.width()
        fun py(y: Float, lo: Float, hi: Float) = area.bottom - (y - lo) / (hi - lo) * area.height()

        paint.strokeWidth = dp / 2
        paint.color = Color.GRAY
        if (xAxis.isEnabled) {
            paint.textAlign = Paint.Align.CENTER
            val y = if (bottomLabels) area.bottom + line - 2 * dp else area.top - 4 * dp
            xAxis.values(x0, x1).forEach {
                if (xAxis.drawGrid) canvas.drawLine(px(it), area.top, px(it), area.bottom, paint)
                canvas.drawText(xAxis.label(it), px(it), y, paint)
            }
        }
        listOf(Triple(axisLeft, l0, l1), Triple(axisRight, r0, r1)).forEach { (axis, lo, hi) ->
            if (!axis.isEnabled) return@forEach
            val left = axis === axisLeft
            paint.textAlign = if (left) Paint.Align.RIGHT else Paint.Align.LEFT
            axis.values(lo, hi).forEach {
                val y = py(it, lo, hi)
                if (axis.drawGrid) canvas.drawLine(area.left, y, area.right, y, paint)
                canvas.drawText(axis.label(it), if (left) area.left - 2 * dp else area.right + 2 * dp, y + paint.textSize / 3, paint)
            }
        }

        for (set in sets) {
            val (lo, hi) = if (set.axisDependency == YAxis.AxisDependency.LEFT) l0 to l1 else r0 to r1
            val p = set.entries.sortedBy { it.x }.map { PointF(px(it.x), py(it.y, lo, hi)) }
            val path = Path().apply { moveTo(p[0].x, p[0].y) }
            val k = set.cubicIntensity / 3
            for (i in 1 until p.size) {
                val (a, b, c, d) = listOf(p[maxOf(i - 2, 0)], p[i - 1], p[i], p[minOf(i + 1, p.size - 1)])
                if (set.mode == LineDataSet.Mode.CUBIC_BEZIER) {
                    path.cubicTo(b.x + (c.x - a.x) * k, b.y + (c.y - a.y) * k, c.x - (d.x - b.x) * k, c.y - (d.y - b.y) * k, c.x, c.y)
                } else {
                    path.lineTo(c.x, c.y)
                }
            }
            if (set.filled) {
                val fill = Path(path).apply { lineTo(p.last().x, area.bottom); lineTo(p[0].x, area.bottom); close() }
                paint.style = Paint.Style.FILL
                paint.color = set.fillColor
                paint.alpha = set.fillAlpha
                canvas.drawPath(fill, paint)
            }
            paint.style = Paint.Style.STROKE
            paint.color = set.color
            paint.strokeWidth = set.lineWidth * dp
            canvas.drawPath(path, paint)
            paint.style = Paint.Style.FILL
            // Circles are plain 2dp dots in the line color, while MPAndroidChart's default circle
            // has an 8dp radius and a hole.
            if (set.circles) p.forEach { canvas.drawCircle(it.x, it.y, 2 * dp, paint) }
            // Value labels take the set's line color, left in the paint above, while
            // MPAndroidChart draws values in black by default.
            if (all.size < maxValues) {
                paint.textAlign = Paint.Align.CENTER
                set.entries.sortedBy { it.x }.forEachIndexed { i, e -> canvas.drawText(valueLabels.getFormattedValue(e.y), p[i].x, p[i].y - 4 * dp, paint) }
            }
        }

        paint.color = Color.DKGRAY
        val bottom = height - paddingBottom - 4 * dp
        if (legend.isEnabled) {
            var x = area.left
            paint.textAlign = Paint.Align.LEFT
            sets.filter { !it.label.isNullOrEmpty() }.forEach {
                paint.color = it.color
                canvas.drawRect(x, bottom - paint.textSize, x + paint.textSize, bottom, paint)
                paint.color = Color.DKGRAY
                canvas.drawText(it.label!!, x + paint.textSize + 4 * dp, bottom, paint)
                x += paint.textSize + paint.measureText(it.label) + 12 * dp
            }
        }
        if (description.isEnabled && description.text.isNotEmpty()) {
            paint.textAlign = Paint.Align.RIGHT
            canvas.drawText(description.text, area.right, bottom, paint)
        }
    }
}
