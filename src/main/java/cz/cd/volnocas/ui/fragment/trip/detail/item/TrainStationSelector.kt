/*
 * Picks the station chosen for the train connection's from field out of the trip detail state.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.model.TrainStation

internal object TrainStationSelector
    : (TripDetailItemState) -> TrainStation? {
    override fun invoke(state: TripDetailItemState): TrainStation? {
        return state.trainConnectionFromStation
    }
}
