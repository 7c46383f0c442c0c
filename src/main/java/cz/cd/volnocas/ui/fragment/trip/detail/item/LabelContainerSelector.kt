/*
 * Returns the state's trip label list as is, which may be null, without filtering.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.model.TripLabel

private object LabelContainerSelector : (TripDetailItemState) -> List<TripLabel>? {
    override fun invoke(observe: TripDetailItemState): List<TripLabel>? = observe.labelContainer
}
