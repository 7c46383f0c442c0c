// Stand-in for play-services-location's LocationRequest (no Play services here): what a client asks of the location updates.
package com.google.android.gms.location

class LocationRequest private constructor() {
    var priority = PRIORITY_BALANCED_POWER_ACCURACY
    /**
     * Play services' create() defaults to an hour between updates; here the default is one minute.
     */
    var interval = 60_000L
    /** Updates come no closer together than this (LocationManager's minTime). */
    var fastestInterval = 0L
    var numUpdates = Int.MAX_VALUE

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102

        @JvmStatic
        fun create() = LocationRequest()
    }
}
