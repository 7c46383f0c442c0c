/*
 * Reads the label list from the state, which may be null.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.model.TripLabel

internal object TripLabelsOfState : (TripDetailItemState) -> List<TripLabel>? by {
    it.labelContainer
}
