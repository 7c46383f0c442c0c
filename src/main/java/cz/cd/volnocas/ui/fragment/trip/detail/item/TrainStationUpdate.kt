/*
 * Reducer that sets trainConnectionFromStation from an API station.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.model.TrainStation
import cz.cd.volnocas.domain.network.entity.ApiTrainStation

private class TrainStationUpdate(
    private val trainStation: ApiTrainStation,
) : (TripDetailItemState) -> TripDetailItemState {
    override fun invoke(p1: TripDetailItemState): TripDetailItemState {
        return p1.copy(
            trainConnectionFromStation = TrainStation(
                trainStation.sr70,
                trainStation.name
            )
        )
    }
}
