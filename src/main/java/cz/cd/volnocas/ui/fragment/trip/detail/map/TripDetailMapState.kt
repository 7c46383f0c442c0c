/*
 * Map screen state holding the trip, which stays null until init returns a copy with the given
 * trip set.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.map

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

data class TripDetailMapState(val apiTripData: ApiFullTemplate? = null) {

    fun init(apiFullTemplate: ApiFullTemplate): TripDetailMapState {
        return copy(apiTripData = apiFullTemplate)
    }
}
