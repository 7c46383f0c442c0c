/*
 * Reads the nullable distance to the first stop from the item state.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

internal object DistanceToFirstStopSelector : (TripDetailItemState) -> Float? {
    override fun invoke(observe: TripDetailItemState) = observe.distanceToFirstStop
}
