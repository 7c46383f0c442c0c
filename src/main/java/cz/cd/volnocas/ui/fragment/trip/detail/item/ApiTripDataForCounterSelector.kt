/*
 * Reads the nullable API trip template from a TripDetailItemState, giving null when none is
 * stored.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

object ApiTripDataForCounterSelector :
        (TripDetailItemState)
        -> ApiFullTemplate? {
    override fun invoke(state: TripDetailItemState): ApiFullTemplate? = state.apiTripData
}
