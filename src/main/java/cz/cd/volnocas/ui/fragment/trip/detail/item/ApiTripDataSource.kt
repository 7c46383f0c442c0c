/*
 * Maps a TripDetailItemState to its nullable trip template, exactly as ApiTripDataObserver does.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

object ApiTripDataSource : (TripDetailItemState) -> ApiFullTemplate? {
    override fun invoke(state: TripDetailItemState): ApiFullTemplate? {
        return state.apiTripData
    }
}
