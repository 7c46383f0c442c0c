/*
 * True when the trip data yields a sponsor image URL for the view's context; null data gives
 * false.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.arch.component.StateViewComponent

internal class SponsorImagePredicate(private val scope: StateViewComponent<TripDetailItemState>.ViewScope) :
    (TripDetailItemState) -> Boolean {
    override fun invoke(state: TripDetailItemState) = state.apiTripData?.sponsorImageUrl(scope.ctx) != null
}
