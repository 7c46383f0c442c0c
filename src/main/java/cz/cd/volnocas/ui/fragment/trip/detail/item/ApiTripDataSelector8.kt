/*
 * Returns a TripDetailItemState's apiTripData directly, so the result is null exactly when the
 * field is.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

private object ApiTripDataSelector8 : Function1<TripDetailItemState, ApiFullTemplate?> {

    override fun invoke(state: TripDetailItemState): ApiFullTemplate? =
        state.apiTripData
}
