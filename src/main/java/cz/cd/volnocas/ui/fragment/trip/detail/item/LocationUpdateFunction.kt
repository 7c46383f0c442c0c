/*
 * Adapter that merges a possibly null location into the state by delegating to the view model's
 * onLocationUpdate.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.location.Location

internal class LocationUpdateFunction(
    private val receiver: TripDetailItemViewModel,
) : (TripDetailItemState, Location?) -> TripDetailItemState {
    override fun invoke(p1: TripDetailItemState, p2: Location?): TripDetailItemState {
        return receiver.onLocationUpdate(p1, p2)
    }
}
