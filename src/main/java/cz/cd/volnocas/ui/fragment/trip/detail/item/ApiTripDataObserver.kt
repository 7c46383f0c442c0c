/*
 * Reads the nullable trip template out of a TripDetailItemState, for use as a plain function
 * value.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

object ApiTripDataObserver : (TripDetailItemState) -> ApiFullTemplate? {
    override fun invoke(state: TripDetailItemState): ApiFullTemplate? {
        return state.apiTripData
    }
}
