/*
 * Sets a card's tap listener so that a tap sends a stop-click event with the stop's id. With null
 * data, taps do nothing.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import cz.cd.volnocas.common.extension.anko._MaterialCardView
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

private class StopClickBinder(
    private val materialCardView: _MaterialCardView,
    private val ui: JourneyMapUI
) : (DbTripStopData?) -> Unit {

    override fun invoke(data: DbTripStopData?) {
        materialCardView.setOnClickListener {
            data?.let {
                ui.sendEvent(JourneyMapUI.Event.OnStopClick(it.stop.stopId))
            }
        }
    }
}
