/*
 * Returns the state's stored database trip data, or null when none exists.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.storage.local.db.model.DbTripData

object DbTripDataSelector : (TripDetailItemState) -> DbTripData? {
    override fun invoke(state: TripDetailItemState): DbTripData? = state.dbTripData
}
