/*
 * Single stateless reducer that replaces trainStations with each new list from the train
 * connections source.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.network.entity.ApiTrainStation

internal object TrainConnectionsUpdate :
    (TripDetailItemState, List<ApiTrainStation>) -> TripDetailItemState {
    override fun invoke(
        p1: TripDetailItemState,
        p2: List<ApiTrainStation>,
    ): TripDetailItemState {
        return p1.copy(trainStations = p2)
    }
}
