/*
 * Writes a formatted distance into a text view and clears it when no distance is given.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import android.widget.TextView
import cz.cd.volnocas.common.util.DistanceFormatter

internal class DistanceLabelBinder(private val textView: TextView) : (Float?) -> Unit {

    override fun invoke(distance: Float?) {
        textView.text = distance?.let { DistanceFormatter.format(it) }.orEmpty()
    }
}
