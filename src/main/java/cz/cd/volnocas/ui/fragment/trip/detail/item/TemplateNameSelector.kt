/*
 * Gives the template's name, null if the template is absent.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

private object TemplateNameSelector : (TripDetailItemState) -> String? {
    override fun invoke(state: TripDetailItemState): String? = state.apiTripData?.name
}
