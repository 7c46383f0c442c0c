/*
 * Holds one immutable snapshot of the journey map screen: route stops and the next stop, current
 * location, progress flag, active geofence points, statistics and camera settings. As a data class
 * it gets value equality and copy.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import android.location.Location
import cz.cd.volnocas.domain.model.GeofencePoint
import cz.cd.volnocas.domain.model.JourneyCameraPosition
import cz.cd.volnocas.domain.model.JourneyStatistics
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData
import cz.ixrelia.common.model.LatLng
import java.io.File

/**
 * Every field has a default, so JourneyMapState() gives no stops or location, an empty geofence
 * list, rotation 0f paired with false, offline use on and the trip not in progress.
 */
data class JourneyMapState(
    val startPosition: LatLng? = null,
    val journeyStops: List<DbTripStopData>? = null,
    val nextStop: DbTripStopData? = null,
    val usedFile: File? = null,
    val useOffline: Boolean = true,
    val location: Location? = null,
    val isInProgress: Boolean = false, //If the trip is started and in progress or not
    val activeGeoFencePoints: List<GeofencePoint> = listOf(),
    val distanceToNextStop: Float? = null,
    val statistics: JourneyStatistics? = null,
    val cameraPosition: Pair<JourneyCameraPosition, Boolean>? = null,
    val cameraRotation: Pair<Float, Boolean> = Pair(first = 0f, second = false),
    val displayStops: Boolean = false,
    val isAtInvalidStop: Boolean = false,
)
