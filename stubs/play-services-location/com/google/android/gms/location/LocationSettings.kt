// Stand-in for play-services-location's location-settings check (no Play services here): asks Android's LocationManager.
package com.google.android.gms.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object LocationSettingsStatusCodes {
    const val SETTINGS_CHANGE_UNAVAILABLE = 8502
}

/**
 * Carries nothing, unlike Play services' response, which also gives getLocationSettingsStates().
 */
class LocationSettingsResponse internal constructor()

class LocationSettingsRequest private constructor(internal val requests: List<LocationRequest>) {
    class Builder {
        private val requests = mutableListOf<LocationRequest>()

        fun addLocationRequest(request: LocationRequest) = apply { requests += request }

        /** The resolution here is always the system's location settings screen, so there is nothing to choose. */
        fun setAlwaysShow(show: Boolean) = this

        fun build() = LocationSettingsRequest(requests.toList())
    }
}

class SettingsClient internal constructor(private val context: Context) {
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = if (request.requests.any { it.priority == LocationRequest.PRIORITY_HIGH_ACCURACY }) {
            listOf(LocationManager.GPS_PROVIDER)
        } else {
            listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        }
        return when {
            providers.any { manager.isProviderEnabled(it) } -> Tasks.forResult(LocationSettingsResponse())
            providers.none { it in manager.allProviders } ->
                Tasks.forException(ApiException(Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)))
            else -> Tasks.forException(
                ResolvableApiException(
                    Status(
                        CommonStatusCodes.RESOLUTION_REQUIRED, "Location is off",
                        PendingIntent.getActivity(context, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE)
                    )
                )
            )
        }
    }
}
