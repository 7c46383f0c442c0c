/*
 * Passes through the state's load-error flag, which may be null.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

object HasLoadErrorSelector : (TripDetailItemState) -> Boolean? {
    override fun invoke(state: TripDetailItemState): Boolean? = state.hasLoadError
}
