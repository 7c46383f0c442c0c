/*
 * Passes through the state's loading flag, which may be null.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

object IsLoadingSelector : (TripDetailItemState) -> Boolean? {
    override fun invoke(state: TripDetailItemState): Boolean? = state.isLoading
}
