/*
 * Passes through the state's trip-loaded flag, which may be null.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

object HasTripLoadedSelector : (TripDetailItemState) -> Boolean? {
    override fun invoke(state: TripDetailItemState): Boolean? = state.hasTripLoaded
}
