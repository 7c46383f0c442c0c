package cz.cd.volnocas.common.extension.common

import cz.ixrelia.common.model.LatLng
import org.osmdroid.util.GeoPoint

/**
 * The same coordinates as an osmdroid map point.
 */
val LatLng.asGeoPoint: GeoPoint
    get() = GeoPoint(latitude, longitude)
