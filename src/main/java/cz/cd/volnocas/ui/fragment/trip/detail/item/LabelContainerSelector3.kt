/*
 * Returns the nullable list of trip labels held by a TripDetailItemState.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.model.TripLabel

private object LabelContainerSelector3 : Function1<TripDetailItemState, List<TripLabel>?> {

    override fun invoke(state: TripDetailItemState): List<TripLabel>? =
        state.labelContainer
}
