// Stand-in for play-services-location's LocationServices (no Play services here): clients working over Android's LocationManager.
package com.google.android.gms.location

import android.content.Context

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)

    @JvmStatic
    fun getGeofencingClient(context: Context) = GeofencingClient(context)

    @JvmStatic
    fun getSettingsClient(context: Context) = SettingsClient(context)
}
