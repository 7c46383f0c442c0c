/*
 * Reads the current image position from the state, null when none is set.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

object CurrentImagePositionSelector : (TripDetailItemState) -> Int? {
    override fun invoke(state: TripDetailItemState): Int? = state.currentImagePosition
}
