/*
 * Draws the trip's elevation profile as a filled cubic line chart. The elevation samples are
 * spread evenly along the trip distance on the X axis, and the left Y axis is fitted to their
 * range.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.view.View

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

internal class ElevationChartBinder(
    private val chart: LineChart,
    private val scope: StateViewComponent<TripDetailItemState>.ViewScope
) : (ApiFullTemplate?) -> Unit {
    override fun invoke(data: ApiFullTemplate?) {
        // The chart is shown only with two or more samples; with exactly one sample it stays
        // hidden but still receives data below.
        chart.visibility = if (data != null && data.pathElevations.size > 1) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val distance = data?.distance
        val pathElevations = data?.pathElevations
        // With no distance or no samples, the chart's previous data and axis limits are left
        // untouched.
        if (distance != null && !pathElevations.isNullOrEmpty()) {
            // Example: distance 1000 with 4 samples gives a step of 250, so X runs 0, 250, 500 and
            // 750 and never reaches 1000.
            val multiplier = distance.toFloat() / pathElevations.size
            val list = pathElevations.mapIndexed { index, elevation ->
                Entry(index * multiplier, elevation.elevation.toFloat())
            }

            val pair = pathElevations
                .map { it.elevation }
                .run {
                    minOrNull()?.toFloat() to maxOrNull()?.toFloat()
                }
            val (min, max) = pair
            // Example: elevations 200 to 220 give an axis of 170 to 250, while a spread already
            // over 50, such as 100 to 300, is kept as is.
            if (min != null && max != null) {
                // Keep the Y axis spanning at least 50 units around the elevation profile
                chart.axisLeft.axisMinimum = min.coerceAtMost(max - 50f)
                chart.axisLeft.axisMaximum = max.coerceAtLeast(min + 50f)
            } else {
                // Hands the axis limits back to the chart's automatic scaling.
                chart.axisLeft.resetAxisMinimum()
                chart.axisLeft.resetAxisMaximum()
            }

            val line = LineDataSet(list, "")

            line.axisDependency = YAxis.AxisDependency.LEFT
            line.cubicIntensity = 0.5f
            line.mode = LineDataSet.Mode.CUBIC_BEZIER
            val color = ContextCompat.getColor(scope.ctx, R.color.detail_chart_green)
            line.fillColor = color
            line.color = color
            // Alpha is on a 0 to 255 scale, so 135 makes the fill about half opaque.
            line.fillAlpha = 135
            line.lineWidth = 2f
            line.setDrawCircles(false)
            line.setDrawFilled(true)

            chart.data = LineData(line)
            // Redraws the chart so the new data and axis limits take effect.
            chart.invalidate()
        }
    }
}
