// Stand-in for play-services-location's fused location client (no Play services here): GPS_PROVIDER updates of Android's LocationManager.
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

abstract class LocationCallback {
    open fun onLocationResult(result: LocationResult) {}
}

class LocationResult(val locations: List<Location>) {
    val lastLocation: Location? get() = locations.lastOrNull()
}

class FusedLocationProviderClient internal constructor(context: Context) {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    val lastLocation: Task<Location?>
        get() = Tasks.forResult(
            listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                .mapNotNull { manager.getLastKnownLocation(it) }
                .maxByOrNull { it.elapsedRealtimeNanos }
        )

    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void?> {
        removeLocationUpdates(callback)
        var left = request.numUpdates
        val listener = LocationListener { location ->
            callback.onLocationResult(LocationResult(listOf(location)))
            if (--left == 0) removeLocationUpdates(callback)
        }
        listeners[callback] = listener
        // Updates come from GPS alone, spaced by fastestInterval, while the fused client combines
        // sources chosen by the request's priority.
        manager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER, request.fastestInterval, 0f, listener,
            looper ?: Looper.myLooper() ?: Looper.getMainLooper()
        )
        return Tasks.forResult(null)
    }

    fun removeLocationUpdates(callback: LocationCallback): Task<Void?> {
        listeners.remove(callback)?.let(manager::removeUpdates)
        return Tasks.forResult(null)
    }

    private companion object {
        val listeners = mutableMapOf<LocationCallback, LocationListener>()
    }
}
