/*
 * Puts the upcoming dates into the adapter, then shows the divider and the dates label only when
 * the list has entries.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.view.View
import android.widget.TextView

import cz.cd.volnocas.domain.adapter.EventOtherDatesAdapter
import cz.cd.volnocas.domain.model.entity.TripDate

internal class NextDatesVisibilityUpdater(
	private val adapter: EventOtherDatesAdapter,
	private val divider: View,
	private val nextDatesView: TextView
) : ((List<TripDate>?) -> Unit) {

	override fun invoke(nextTripDates: List<TripDate>?) {
		// A null list leaves the adapter and both views as they were. An empty list instead clears
		// the adapter and hides both views.
		if (nextTripDates == null) {
			return
		}

		adapter.items = nextTripDates
		val hasItems = nextTripDates.isNotEmpty()
		divider.visibility = if (hasItems) View.VISIBLE else View.GONE
		nextDatesView.visibility = if (hasItems) View.VISIBLE else View.GONE
	}
}
