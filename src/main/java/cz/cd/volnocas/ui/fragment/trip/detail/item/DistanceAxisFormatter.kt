/*
 * Chart axis formatter that renders each axis value through DistanceFormatter.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import com.github.mikephil.charting.formatter.ValueFormatter

import cz.cd.volnocas.common.util.DistanceFormatter

class DistanceAxisFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float) = DistanceFormatter.format(value)
}
