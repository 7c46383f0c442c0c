/*
 * Reports whether the state's API template holds at least one image.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

object HasImagesSelector : (TripDetailItemState) -> Boolean? {
    /**
     * The elvis binds tighter than the comparison, so a missing template counts as 0 images and
     * yields false, never null.
     */
    override fun invoke(state: TripDetailItemState): Boolean? =
        state.apiTripData?.allImageCount ?: 0 > 0
}
