/*
 * Holds fixed map defaults: an initial center and zoom for the country view, and tile zoom limits.
 */
package cz.cd.volnocas.domain.osm

import com.google.android.gms.maps.model.LatLng

object MapConstants {
    val countryPositionLatLng = LatLng(49.77885619343252, 15.49743488430977)
    const val countryPositionZoom = 6.4f

    const val minZoomLevelTiles = 1

    const val maxZoomTileDiff = 2
}
