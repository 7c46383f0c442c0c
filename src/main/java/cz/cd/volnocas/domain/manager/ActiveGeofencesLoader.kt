/*
 * Defers geofence registration: load passes the stored trip stops to the manager's addGeofences
 * and returns the geofence points it yields.
 */
package cz.cd.volnocas.domain.manager

import cz.cd.volnocas.domain.model.GeofencePoint
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

class ActiveGeofencesLoader(
    private val manager: JourneyManager,
    private val stops: List<DbTripStopData>
) {
    suspend fun load(): List<GeofencePoint> = manager.addGeofences(stops)
}
