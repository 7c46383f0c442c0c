/*
 * Provides the trip template from the item state to the sign part, or null.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

internal object SignTemplateSelector : ((TripDetailItemState) -> ApiFullTemplate?) {

	override fun invoke(state: TripDetailItemState): ApiFullTemplate? = state.apiTripData
}
