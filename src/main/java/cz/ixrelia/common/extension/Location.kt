/*
 * Copies a Location's latitude and longitude into the app's LatLng model.
 */
package cz.ixrelia.common.extension

import android.location.Location

import cz.ixrelia.common.model.LatLng

val Location.toLatLng: LatLng
	get() = LatLng(latitude, longitude)
