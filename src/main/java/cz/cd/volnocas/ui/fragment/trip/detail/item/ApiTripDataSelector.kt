/*
 * Returns the state's API trip template unchanged, or null when no template has been stored.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

object ApiTripDataSelector : (TripDetailItemState) -> ApiFullTemplate? {
    override fun invoke(state: TripDetailItemState): ApiFullTemplate? = state.apiTripData
}
