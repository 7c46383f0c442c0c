package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

/**
 * Selector that reads the API template from the state; null until loaded.
 */
private object ApiTripDataSelector : (TripDetailItemState) -> ApiFullTemplate? {
    override fun invoke(observe: TripDetailItemState): ApiFullTemplate? = observe.apiTripData
}
