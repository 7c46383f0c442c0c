/*
 * Copies a Play services geofencing event into a parcelable value, keeping the transition, the
 * triggering ids and the location.
 */
package cz.cd.volnocas.domain.model

import android.location.Location
import android.os.Parcelable
import com.google.android.gms.location.GeofencingEvent
import kotlinx.parcelize.Parcelize

@Parcelize
data class GeofenceEvent(
    val geofenceTransition: Int,
    val triggeringGeofenceIds: List<Int>,
    val triggeringLocation: Location,
) : Parcelable {

    companion object {
        fun fromGeofenceEvent(geofenceEvent: GeofencingEvent): GeofenceEvent {
            return GeofenceEvent(
                geofenceEvent.geofenceTransition,
                geofenceEvent.triggeringGeofences.map { it.requestId.toInt() },
                geofenceEvent.triggeringLocation
            )
        }
    }

}
