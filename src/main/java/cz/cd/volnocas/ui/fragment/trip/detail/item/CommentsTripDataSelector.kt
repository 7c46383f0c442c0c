/*
 * Returns the item state's trip data unchanged, or null when it is absent.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

internal object CommentsTripDataSelector : (TripDetailItemState) -> ApiFullTemplate? {
    override fun invoke(observe: TripDetailItemState) = observe.apiTripData
}
