/*
 * Exposes the stored last journey record from the item state, or null when no journey is stored.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.storage.local.db.model.DbJourneyData

internal object LastJourneyDataSelector : ((TripDetailItemState) -> DbJourneyData?) {

	override fun invoke(state: TripDetailItemState): DbJourneyData? = state.dbLastJourney
}
