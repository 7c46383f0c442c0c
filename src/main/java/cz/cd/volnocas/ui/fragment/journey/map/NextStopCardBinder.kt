/*
 * Shows the next-stop card only when stop data exists. A tap on the card then sends a stop-click
 * event with that stop's id.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import android.view.View
import cz.cd.volnocas.common.extension.anko._MaterialCardView
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

internal class NextStopCardBinder(
    private val materialCardView: _MaterialCardView,
    private val ui: JourneyMapUI
) : (DbTripStopData?) -> Unit {

    override fun invoke(data: DbTripStopData?) {
        materialCardView.apply {
            visibility = if (data != null) View.VISIBLE else View.GONE
            // Each call replaces the listener; with null data, taps do nothing.
            setOnClickListener {
                data?.let {
                    ui.sendEvent(JourneyMapUI.Event.OnStopClick(it.stop.stopId))
                }
            }
        }
    }
}
