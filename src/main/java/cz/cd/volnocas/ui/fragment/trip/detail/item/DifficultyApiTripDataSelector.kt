/*
 * Returns the trip detail item state's API trip template as is, with no filtering.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

private object DifficultyApiTripDataSelector : (TripDetailItemState) -> ApiFullTemplate? {
    override fun invoke(observe: TripDetailItemState): ApiFullTemplate? = observe.apiTripData
}
