package cz.cd.volnocas.domain.model

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

/**
 * Model representing the current state of an active [TripData] journey
 * based on geolocation tracking.
 * @param isInProgress boolean if there is an ongoing journey
 * @param activeGeofences list of currently active geofences based on user's location
 * @param nextStop next scheduled stop
 * @param toBeFinished boolean indicating whether the last stop has been reached
 * @param isAtNextStop boolean indicating whether the [DbTripMember] is currently at the next
 * ([nextStop]) stop
 * @param isAtInvalidStop boolean indicating whether the [DbTripMember] is at a stop that is different
 *  from the [nextStop]
 * @param distanceToNextStop distance to the [nextStop] in meters
 * @param journeyStatistics statistics of the currently ongoing journey
 */
data class JourneyState(
    val isInProgress: Boolean = false,
    val activeGeofences: List<GeofencePoint> = emptyList(),
    val nextStop: DbTripStopData? = null,
    val toBeFinished: Boolean = false,
    val isAtNextStop: Boolean = false,
    val isAtInvalidStop: Boolean = false,
    val distanceToNextStop: Float? = null,
    val journeyStatistics: JourneyStatistics
)
