/*
 * Returns the security advice of the state's trip template, or null when there is no template.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

object SecurityAdviceSelector : (TripDetailItemState) -> String? {
    override fun invoke(state: TripDetailItemState): String? {
        return state.apiTripData?.securityAdvice
    }
}
