/*
 * Turns any click on its view into a StartTrip event sent through the trip item UI.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.view.View

internal class StartTripClickListener(
	private val ui: TripDetailItemUI
) : ((View) -> Unit) {

	override fun invoke(v: View) {
		ui.sendEvent(TripDetailItemUI.Event.StartTrip)
	}

}
