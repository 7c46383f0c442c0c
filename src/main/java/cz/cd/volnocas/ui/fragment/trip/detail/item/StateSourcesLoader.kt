/*
 * Registers the three sources that feed the trip detail state, each paired with the reducer that
 * merges its values: location, trip labels and train connections.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.manager.LocationLiveData

internal class StateSourcesLoader(
    private val locationLiveDataFactory: LocationLiveData.Factory,
    private val model: TripDetailItemViewModel,
) {
    suspend operator fun invoke() {
        // Each invoke creates a new location LiveData from the shared locationRequest.
        model.addStateSourceCo(
            locationLiveDataFactory.create(TripDetailItemViewModel.locationRequest),
            LocationUpdateFunction(model)
        )

        model.addStateSourceCo(model.tripLabelsResource, TripLabelsUpdate)

        model.addStateSourceCo(model.trainConnections, TrainConnectionsUpdate)
    }
}
