/*
 * Reports whether the state's API template has an interactive trip type.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.network.entity.isInteractive

object IsInteractiveSelector :
        (TripDetailItemState)
        -> Boolean? {
    /**
     * isInteractive is called on a nullable type, so a missing template still reaches it.
     */
    override fun invoke(state: TripDetailItemState): Boolean? = state.apiTripData?.type.isInteractive()
}
