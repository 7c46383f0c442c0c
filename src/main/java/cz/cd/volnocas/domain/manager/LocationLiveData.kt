/*
 * Fused location fixes flow into this LiveData only while it is observed. onActive enrolls the
 * instance in the shared ActiveHolder and requests updates, and onInactive withdraws both. If
 * permission is missing at activation, nothing is requested until
 * ActiveHolder.onPermissionsUpdated retries every enrolled instance.
 */
package cz.cd.volnocas.domain.manager

import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.lifecycle.LiveData
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import javax.inject.Inject

/**
 * Locations of the fused provider by the given request, asked for only while observed and only
 * with the location permission granted.
 */
class LocationLiveData private constructor(
    context: Context,
    private val request: LocationRequest,
    private val permissionManager: PermissionManager,
    private val activeHolder: ActiveHolder
) : LiveData<Location?>() {

    private val client = LocationServices.getFusedLocationProviderClient(context)

    private val callback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // When several fixes arrive in one batch, only the most recent is kept.
            value = result.lastLocation
        }
    }

    override fun onActive() {
        // The instance is enrolled before asking, so one refused for lack of permission still
        // receives the later retry.
        activeHolder.active += this
        requestUpdates()
    }

    override fun onInactive() {
        activeHolder.active -= this
        // This runs even when nothing was requested.
        client.removeLocationUpdates(callback)
    }

    private fun requestUpdates() {
        if (permissionManager.hasLocationPermission()) {
            // Callbacks run on the main looper, which lets the callback set value directly.
            client.requestLocationUpdates(request, callback, Looper.getMainLooper())
        }
    }

    class Factory @Inject constructor(
        private val context: Context,
        private val permissionManager: PermissionManager,
        private val activeHolder: ActiveHolder
    ) {
        fun create(request: LocationRequest): LiveData<Location?> =
            LocationLiveData(context, request, permissionManager, activeHolder)
    }

    /**
     * Knows the observed location LiveData, so that a permission granted later starts their updates.
     */
    class ActiveHolder @Inject constructor() {
        internal val active = mutableSetOf<LocationLiveData>()

        fun onPermissionsUpdated() = active.forEach { it.requestUpdates() }
    }
}
