// Stand-in for play-services-maps' CameraUpdateFactory (no Google Maps here): camera moves for the stand-in GoogleMap.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

class CameraUpdate internal constructor(internal val apply: (GoogleMap) -> Unit)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate { it.setCamera(CameraPosition(latLng, zoom)) }

    @JvmStatic
    fun newCameraPosition(cameraPosition: CameraPosition) = CameraUpdate { it.setCamera(cameraPosition) }

    /**
     * Before the view has a size, this stub fits later in onSizeChanged, where Google Maps'
     * moveCamera throws IllegalStateException.
     */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate { it.fit(bounds, padding) }
}
