// Stand-in for play-services-location's geofencing (no Play services here): registered circles are checked against
// each GPS_PROVIDER location of Android's LocationManager, and their PendingIntent gets the enter/exit transitions.
package com.google.android.gms.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GeofenceStatusCodes {
    const val GEOFENCE_NOT_AVAILABLE = 1000
    const val GEOFENCE_TOO_MANY_GEOFENCES = 1001
    const val GEOFENCE_TOO_MANY_PENDING_INTENTS = 1002
}

class Geofence private constructor(
    val requestId: String,
    internal val latitude: Double,
    internal val longitude: Double,
    internal val radius: Float,
    internal val transitionTypes: Int,
    internal val duration: Long,
) {
    class Builder {
        private var id = ""
        private var latitude = 0.0
        private var longitude = 0.0
        private var radius = 0f
        private var types = 0
        private var duration = NEVER_EXPIRE

        fun setRequestId(requestId: String) = apply { id = requestId }

        fun setCircularRegion(latitude: Double, longitude: Double, radius: Float) = apply {
            this.latitude = latitude
            this.longitude = longitude
            this.radius = radius
        }

        fun setTransitionTypes(transitionTypes: Int) = apply { types = transitionTypes }

        fun setExpirationDuration(durationMillis: Long) = apply { duration = durationMillis }

        /**
         * Nothing is checked here, so unset fields stay empty, zero or never expiring. The
         * library's build throws IllegalArgumentException when the id, region, transition types or
         * expiration are missing.
         */
        fun build() = Geofence(id, latitude, longitude, radius, types, duration)
    }

    companion object {
        /**
         * Only enter and exit are handled, while the library also has a dwell transition with a
         * loitering delay.
         */
        const val GEOFENCE_TRANSITION_ENTER = 1
        const val GEOFENCE_TRANSITION_EXIT = 2
        const val NEVER_EXPIRE = -1L
    }
}

class GeofencingRequest private constructor(internal val geofences: List<Geofence>, internal val initialTrigger: Int) {
    class Builder {
        private val geofences = mutableListOf<Geofence>()
        private var initialTrigger = INITIAL_TRIGGER_ENTER

        fun addGeofence(geofence: Geofence) = apply { geofences += geofence }

        fun addGeofences(geofences: List<Geofence>) = apply { this.geofences += geofences }

        fun setInitialTrigger(initialTrigger: Int) = apply { this.initialTrigger = initialTrigger }

        fun build() = GeofencingRequest(geofences.toList(), initialTrigger)
    }

    companion object {
        const val INITIAL_TRIGGER_ENTER = 1
        const val INITIAL_TRIGGER_EXIT = 2
    }
}

class GeofencingClient internal constructor(context: Context) {
    private val app = context.applicationContext

    /**
     * No limit is applied here, though the library refuses more than 100 geofences per app, or
     * more than 5 PendingIntents, using the status codes above.
     */
    fun addGeofences(request: GeofencingRequest, pendingIntent: PendingIntent): Task<Void?> {
        val ids = request.geofences.map { it.requestId }
        fences.removeAll { it.geofence.requestId in ids }
        val now = SystemClock.elapsedRealtime()
        request.geofences.forEach {
            val expiresAt = if (it.duration < 0) Long.MAX_VALUE else now + it.duration
            fences += Fence(it, pendingIntent, request.initialTrigger, expiresAt)
        }
        if (manager == null) {
            manager = (app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).also {
                it.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, Looper.getMainLooper())
            }
            context = app
        }
        return Tasks.forResult(null)
    }

    fun removeGeofences(pendingIntent: PendingIntent): Task<Void?> = remove { it.intent == pendingIntent }

    fun removeGeofences(requestIds: List<String>): Task<Void?> = remove { it.geofence.requestId in requestIds }

    private fun remove(which: (Fence) -> Boolean): Task<Void?> {
        fences.removeAll(which)
        stopIfEmpty()
        return Tasks.forResult(null)
    }

    private class Fence(val geofence: Geofence, val intent: PendingIntent, val initialTrigger: Int, val expiresAt: Long) {
        var inside: Boolean? = null
    }

    private companion object {
        val fences = mutableListOf<Fence>()
        var manager: LocationManager? = null
        var context: Context? = null
        val listener = LocationListener(::check)

        fun stopIfEmpty() {
            if (fences.isNotEmpty()) return
            manager?.removeUpdates(listener)
            manager = null
        }

        fun check(location: Location) {
            val now = SystemClock.elapsedRealtime()
            fences.removeAll { it.expiresAt < now }
            val events = linkedMapOf<Pair<PendingIntent, Int>, MutableList<String>>()
            val distance = FloatArray(1)
            for (fence in fences) {
                val g = fence.geofence
                Location.distanceBetween(location.latitude, location.longitude, g.latitude, g.longitude, distance)
                val inside = distance[0] <= g.radius
                val was = fence.inside
                fence.inside = inside
                if (was == inside) continue
                var transition = if (inside) Geofence.GEOFENCE_TRANSITION_ENTER else Geofence.GEOFENCE_TRANSITION_EXIT
                if (was == null) transition = transition and fence.initialTrigger
                if (transition and g.transitionTypes != 0) events.getOrPut(fence.intent to transition) { mutableListOf() } += g.requestId
            }
            for ((key, ids) in events) {
                try {
                    key.first.send(context, 0, GeofencingEvent.toIntent(key.second, ids, location))
                } catch (e: PendingIntent.CanceledException) {
                    fences.removeAll { it.intent == key.first }
                }
            }
            stopIfEmpty()
        }
    }
}
