/*
 * Labels a text view with the stop's order and name, for example "3. Main Square", or clears it on
 * null.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import android.widget.TextView
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

internal class StopLabelBinder(private val textView: TextView) : (DbTripStopData?) -> Unit {

    override fun invoke(data: DbTripStopData?) {
        textView.text = data?.let { "${it.stop.order}. ${it.stop.name}" }
    }
}
