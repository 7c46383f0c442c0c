package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.storage.local.db.model.DbTripData

/**
 * Selector for the locally stored trip data; null when none is stored.
 */
private object DbTripDataSelector : (TripDetailItemState) -> DbTripData? {
    override fun invoke(observe: TripDetailItemState): DbTripData? = observe.dbTripData
}
