// Stand-in for play-services-maps' model classes (no Google Maps here): positions, camera, markers and lines of the stand-in GoogleMap.
package com.google.android.gms.maps.model

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Parcelable
import com.google.android.gms.maps.GoogleMap
import kotlinx.parcelize.Parcelize

/**
 * Kept as given; Google Maps clamps latitude to -90..90 and wraps longitude into -180..180.
 */
@Parcelize
data class LatLng(val latitude: Double, val longitude: Double) : Parcelable

/**
 * No tilt or bearing, unlike Google Maps' CameraPosition.
 */
@Parcelize
data class CameraPosition(val target: LatLng, val zoom: Float) : Parcelable

class LatLngBounds(val southwest: LatLng, val northeast: LatLng) {
    class Builder {
        private var south = Double.NaN
        private var north = Double.NaN
        private var west = Double.NaN
        private var east = Double.NaN

        fun include(point: LatLng) = apply {
            south = if (south.isNaN()) point.latitude else minOf(south, point.latitude)
            north = if (north.isNaN()) point.latitude else maxOf(north, point.latitude)
            // A plain minimum and maximum, where Google Maps may cross the 180th meridian for a
            // narrower box.
            west = if (west.isNaN()) point.longitude else minOf(west, point.longitude)
            east = if (east.isNaN()) point.longitude else maxOf(east, point.longitude)
        }

        fun build(): LatLngBounds {
            check(!south.isNaN()) { "no included points" }
            return LatLngBounds(LatLng(south, west), LatLng(north, east))
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class BitmapDescriptor internal constructor(internal val bitmap: Bitmap)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap) = BitmapDescriptor(image)
}

class MarkerOptions {
    internal var position = LatLng(0.0, 0.0)
    internal var title: String? = null
    internal var snippet: String? = null
    internal var icon: BitmapDescriptor? = null
    internal var anchorU = 0.5f
    internal var anchorV = 1f

    fun position(latLng: LatLng) = apply { position = latLng }
    fun title(title: String?) = apply { this.title = title }
    fun snippet(snippet: String?) = apply { this.snippet = snippet }
    fun icon(icon: BitmapDescriptor?) = apply { this.icon = icon }
    fun anchor(u: Float, v: Float) = apply { anchorU = u; anchorV = v }
}

class Marker internal constructor(private val map: GoogleMap, internal val options: MarkerOptions) {
    var position: LatLng
        get() = options.position
        set(value) { options.position = value; map.changed() }

    fun remove() = map.remove(this)
}

class PolylineOptions {
    internal val points = mutableListOf<LatLng>()
    internal var width = 10f
    internal var color = Color.BLACK

    fun add(point: LatLng) = apply { points += point }
    fun width(width: Float) = apply { this.width = width }
    fun color(color: Int) = apply { this.color = color }
}

class Polyline internal constructor(private val map: GoogleMap, internal val options: PolylineOptions) {
    fun remove() = map.remove(this)
}
