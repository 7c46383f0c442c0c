/*
 * Holds the station search screen's state: the trip id, the station hints found and a clicked
 * station.
 */
package cz.cd.volnocas.ui.fragment.train.connection

import cz.cd.volnocas.domain.network.entity.ApiTrainStation
import cz.cd.volnocas.domain.network.entity.ApiTrainStationHint

data class TrainConnectionSearchState(
    var clickedStation: ApiTrainStation? = null,
    var data: List<ApiTrainStationHint>? = null,
    var tripId: Int? = null
)
