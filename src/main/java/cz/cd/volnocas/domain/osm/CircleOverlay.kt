/*
 * Draws a circle of a given radius in meters around a geographic point on an osmdroid map. It
 * first paints a faint filled disc and then a stronger outline in the same color on top. A single
 * Paint is reused for both passes, switching alpha, style and anti-aliasing before each one.
 */
package cz.cd.volnocas.domain.osm

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Overlay

class CircleOverlay(
    private val location: GeoPoint,
    private val radius: Float,
    private val color: Int = Color.BLUE,
) : Overlay() {

    private val radiusPaint = Paint().apply {
        strokeWidth = 2f
        // The this@CircleOverlay label is needed because, inside apply, a bare color would mean
        // the Paint's own property.
        color = this@CircleOverlay.color
        isAntiAlias = true
    }

    /**
     * This point is reused across draw calls; toPixels writes the screen position of location into
     * it.
     */
    private val point = Point()

    override fun draw(c: Canvas, osmv: MapView, shadow: Boolean) {
        val projection = osmv.projection
        projection.toPixels(location, point)
        // The radius is scaled as meters at the equator, whatever the latitude of location.
        val radiusInPixels = projection.metersToEquatorPixels(radius)
        radiusPaint.apply {
            isAntiAlias = false
            // Setting alpha replaces the alpha channel that color supplied, so the fill always
            // uses 30 of 255.
            alpha = 30
            style = Paint.Style.FILL
        }
        c.drawCircle(point.x.toFloat(), point.y.toFloat(), radiusInPixels, radiusPaint)
        radiusPaint.apply {
            isAntiAlias = true
            // The outline reuses the same paint at 150 of 255, stroked with the width of 2 set in
            // the initializer.
            alpha = 150
            style = Paint.Style.STROKE
        }
        c.drawCircle(point.x.toFloat(), point.y.toFloat(), radiusInPixels, radiusPaint)
    }
}
