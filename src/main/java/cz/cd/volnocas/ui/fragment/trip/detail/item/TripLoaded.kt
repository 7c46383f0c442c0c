/*
 * Reducer that hands a loaded ApiFullTemplate to the state's onTripLoaded and returns the state it
 * produces.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

private class TripLoaded(
    private val template: ApiFullTemplate,
) : (TripDetailItemState) -> TripDetailItemState {
    override fun invoke(p1: TripDetailItemState): TripDetailItemState {
        return p1.onTripLoaded(template)
    }
}
