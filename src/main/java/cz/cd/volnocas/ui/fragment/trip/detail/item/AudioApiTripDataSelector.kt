/*
 * Selects the full API trip template from the trip detail item state, unchanged.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

private object AudioApiTripDataSelector : (TripDetailItemState) -> ApiFullTemplate? {
    override fun invoke(observe: TripDetailItemState): ApiFullTemplate? = observe.apiTripData
}
