package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

/**
 * Stateless selector exposing the trip payload, null until it is loaded.
 */
internal object ApiTripDataSelector
    : (TripDetailItemState) -> ApiFullTemplate? {
    override fun invoke(state: TripDetailItemState): ApiFullTemplate? {
        return state.apiTripData
    }
}
