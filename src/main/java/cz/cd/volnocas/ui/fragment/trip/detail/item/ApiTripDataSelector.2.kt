package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

/**
 * Returns the trip data unchanged, so null means no trip data has loaded yet.
 */
object ApiTripDataSelector : (TripDetailItemState) -> ApiFullTemplate? {
    override fun invoke(state: TripDetailItemState): ApiFullTemplate? {
        return state.apiTripData
    }
}
