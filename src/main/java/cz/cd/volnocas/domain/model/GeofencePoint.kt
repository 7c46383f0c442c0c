/*
 * Describes a circular area around a trip stop and builds the Play services geofence that watches
 * it.
 */
package cz.cd.volnocas.domain.model

import com.google.android.gms.location.Geofence
import cz.cd.volnocas.domain.extension.storage.local.db.model.entity.embedded.toLatLng
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStop
import cz.ixrelia.common.model.LatLng

data class GeofencePoint(
    val id: Int,
    val name: String,
    val latLng: LatLng,
    val radius: Float
) {

    companion object {
        fun fromPoint(point: DbTripStop): GeofencePoint {
            return GeofencePoint(
                point.stopId,
                point.name,
                point.location.toLatLng(),
                point.tolerance.toFloat()
            )
        }
    }

    fun createGeofence(duration: Long): Geofence {
        return Geofence.Builder()
            .setRequestId(id.toString())
            .setCircularRegion(latLng.latitude, latLng.longitude, radius)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
            .setExpirationDuration(duration)
            .build()
    }
}
