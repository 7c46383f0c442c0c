/*
 * True when the trip data has more than maxComments comments; absent data or comments count as
 * zero.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

internal class CommentCountAboveLimit(
    private val maxComments: Int
) : (TripDetailItemState) -> Boolean {
    override fun invoke(state: TripDetailItemState) = state.apiTripData?.comments.orEmpty().size > maxComments
}
