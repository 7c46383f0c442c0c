/*
 * Single stateless reducer that replaces labelContainer with each new list from the trip labels
 * source.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.model.TripLabel

internal object TripLabelsUpdate : (TripDetailItemState, List<TripLabel>) -> TripDetailItemState {
    override fun invoke(
        p1: TripDetailItemState,
        p2: List<TripLabel>,
    ): TripDetailItemState {
        return p1.copy(labelContainer = p2)
    }
}
