/*
 * Sealed set of journey events: Start and ChangeNextStop carry a stop, ActiveGeofences carries
 * geofence points, and Stop and Finish carry nothing.
 */
package cz.cd.volnocas.domain.model

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

sealed class JourneyEvent {
    class Start(val stop: DbTripStopData) : JourneyEvent()
    class ChangeNextStop(val stop: DbTripStopData) : JourneyEvent()

    object Stop : JourneyEvent()
    object Finish : JourneyEvent()

    class ActiveGeofences(val geofencePoint: List<GeofencePoint>): JourneyEvent()
}
