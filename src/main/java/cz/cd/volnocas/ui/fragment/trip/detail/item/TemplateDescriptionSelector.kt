/*
 * Gives the template's description, or null when either is missing.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

private object TemplateDescriptionSelector : (TripDetailItemState) -> String? {
    override fun invoke(state: TripDetailItemState): String? = state.apiTripData?.description
}
