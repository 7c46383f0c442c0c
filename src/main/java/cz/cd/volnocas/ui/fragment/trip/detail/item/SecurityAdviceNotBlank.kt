/*
 * True only when the state's trip template has security advice that is not null or blank.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

object SecurityAdviceNotBlank : (TripDetailItemState) -> Boolean {
    override fun invoke(state: TripDetailItemState): Boolean {
        return !(state.apiTripData?.securityAdvice.isNullOrBlank())
    }
}
