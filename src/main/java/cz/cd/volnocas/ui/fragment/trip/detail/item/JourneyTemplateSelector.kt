/*
 * Takes the trip template from the item state for the journey part, passing null through when
 * absent.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

internal object JourneyTemplateSelector : ((TripDetailItemState) -> ApiFullTemplate?) {

	override fun invoke(state: TripDetailItemState): ApiFullTemplate? = state.apiTripData
}
