/*
 * Reducer that records a failed trip load by passing the IOException to the state's tripLoadError.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import java.io.IOException

private class TripLoadError(
    private val e: IOException,
) : (TripDetailItemState) -> TripDetailItemState {
    override fun invoke(p1: TripDetailItemState): TripDetailItemState {
        return p1.tripLoadError(e)
    }
}
