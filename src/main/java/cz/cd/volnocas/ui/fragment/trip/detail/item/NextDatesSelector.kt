/*
 * Gives the item state's list of upcoming trip dates, or null when not set.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.model.entity.TripDate

internal object NextDatesSelector : ((TripDetailItemState) -> List<TripDate>?) {

	override fun invoke(state: TripDetailItemState): List<TripDate>? = state.nextDates
}
