/*
 * Measures the distance between two LatLng points by copying each point into an
 * android.location.Location and using its distanceTo, which gives meters.
 */
package cz.ixrelia.common.extension

import android.location.Location

import cz.ixrelia.common.model.LatLng

fun LatLng.distanceTo(latLng: LatLng): Float {

	// The provider name is cast to String? so the Location(String) constructor is picked.
	val startPoint = Location(null as String?).apply {

		latitude = this@distanceTo.latitude
		longitude = this@distanceTo.longitude
	}

	val endPoint = Location(null as String?).apply {

		latitude = latLng.latitude
		longitude = latLng.longitude
	}

	return startPoint.distanceTo(endPoint)
}

/**
 * The comparison is strict, so with range 100 a distance of exactly 100 gives false.
 */
fun LatLng.isDistanceWithinRange(latLng: LatLng, range: Float): Boolean {

	return distanceTo(latLng) < range
}
