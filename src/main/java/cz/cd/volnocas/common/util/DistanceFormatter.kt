/*
 * Formats distances in short form, passing plain numbers to DistanceManager as metric values, and
 * formats kilometre strings.
 */
package cz.cd.volnocas.common.util

import android.content.Context
import cz.cd.volnocas.R
import cz.ixrelia.common.manager.DistanceManager
import cz.ixrelia.common.manager.type.Distance
import cz.ixrelia.common.manager.type.DistanceSystem

object DistanceFormatter {

    fun format(distance: Float) = format(DistanceManager.getDistance(distance, DistanceSystem.METRIC))

    fun format(distance: Int) = format(distance.toFloat())

    fun format(distance: Distance) = distance.format(Distance.DistanceFormat.SHORT)

    /**
     * Divides by 1000, so 2500 is passed to format_km as 2.5.
     */
    fun formatKm(context: Context, distance: Float) =
            context.getString(R.string.format_km, distance / 1000.0)
}
