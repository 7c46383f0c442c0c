// Stand-in for play-services-maps' GoogleMap (no Google Maps here): a plain View keeping markers, lines and camera,
// drawing them as dots/icons and lines projected (Web Mercator) around the camera, and calling the map's listeners.
package com.google.android.gms.maps

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.location.LocationManager
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.pow
import kotlin.math.sinh
import kotlin.math.tan

/** Web Mercator: longitude/latitude to 0..1 of the world's width/height, and back. */
internal fun mercatorX(longitude: Double) = (longitude + 180) / 360
internal fun mercatorY(latitude: Double): Double {
    val phi = latitude.coerceIn(-85.0511, 85.0511) * PI / 180
    return (1 - ln(tan(phi) + 1 / cos(phi)) / PI) / 2
}
internal fun mercatorLatLng(x: Double, y: Double) = LatLng(atan(sinh(PI * (1 - 2 * y))) * 180 / PI, x * 360 - 180)

class UiSettings internal constructor() {
    internal var gestures = true
    /** Kept; this plain renderer draws no buttons or toolbar. */
    var isMyLocationButtonEnabled = false
    var isMapToolbarEnabled = true

    fun setAllGesturesEnabled(enabled: Boolean) { gestures = enabled }
}

class GoogleMap internal constructor(context: Context) {
    fun interface OnCameraMoveListener { fun onCameraMove() }
    fun interface OnCameraIdleListener { fun onCameraIdle() }
    fun interface OnMarkerClickListener { fun onMarkerClick(marker: Marker): Boolean }
    fun interface OnInfoWindowClickListener { fun onInfoWindowClick(marker: Marker) }
    fun interface OnMapClickListener { fun onMapClick(point: LatLng) }

    internal val view: View = MapView(context)
    val uiSettings = UiSettings()
    /**
     * There is no permission check here, where Google Maps throws SecurityException without
     * location permission. The layer is only the last known GPS fix, read again at each redraw.
     */
    var isMyLocationEnabled = false
        set(value) { field = value; changed() }
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set
    private val markers = mutableListOf<Marker>()
    private val polylines = mutableListOf<Polyline>()
    private var shown: Marker? = null
    private var pendingBounds: Pair<LatLngBounds, Int>? = null
    private var onMove: OnCameraMoveListener? = null
    private var onIdle: OnCameraIdleListener? = null
    private var onMarkerClick: OnMarkerClickListener? = null
    private var onInfoWindowClick: OnInfoWindowClickListener? = null
    private var onMapClick: OnMapClickListener? = null
    private val dp = context.resources.displayMetrics.density

    fun setOnCameraMoveListener(listener: OnCameraMoveListener?) { onMove = listener }
    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) { onIdle = listener }
    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) { onMarkerClick = listener }
    fun setOnInfoWindowClickListener(listener: OnInfoWindowClickListener?) { onInfoWindowClick = listener }
    fun setOnMapClickListener(listener: OnMapClickListener?) { onMapClick = listener }

    fun moveCamera(update: CameraUpdate) {
        update.apply(this)
        onMove?.onCameraMove()
        onIdle?.onCameraIdle()
    }

    /**
     * Jumps at once; Google Maps animates the move and reports idle only when the animation ends.
     */
    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    fun addMarker(options: MarkerOptions) = Marker(this, options).also { markers += it; changed() }

    fun addPolyline(options: PolylineOptions) = Polyline(this, options).also { polylines += it; changed() }

    internal fun remove(item: Any) {
        markers.remove(item)
        polylines.remove(item)
        if (shown === item) shown = null
        changed()
    }

    internal fun changed() = view.invalidate()

    internal fun setCamera(position: CameraPosition) {
        pendingBounds = null
        cameraPosition = position.copy(zoom = position.zoom.coerceIn(2f, 21f))
        changed()
    }

    internal fun fit(bounds: LatLngBounds, padding: Int) {
        val x0 = mercatorX(bounds.southwest.longitude)
        val x1 = mercatorX(bounds.northeast.longitude)
        val y0 = mercatorY(bounds.northeast.latitude)
        val y1 = mercatorY(bounds.southwest.latitude)
        val w = view.width - 2 * padding
        val h = view.height - 2 * padding
        val zoom = if (w <= 0 || h <= 0) cameraPosition.zoom
        else log2(minOf(w / maxOf(x1 - x0, 1e-9), h / maxOf(y1 - y0, 1e-9)) / (256 * dp)).toFloat()
        setCamera(CameraPosition(mercatorLatLng((x0 + x1) / 2, (y0 + y1) / 2), zoom))
        if (w <= 0 || h <= 0) pendingBounds = bounds to padding
    }

    private inner class MapView(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 14 * dp }
        private var infoRect = RectF()
        private val worldSize get() = 256 * dp * 2.0.pow(cameraPosition.zoom.toDouble())

        private fun screenX(p: LatLng) = ((mercatorX(p.longitude) - mercatorX(cameraPosition.target.longitude)) * worldSize + width / 2).toFloat()
        private fun screenY(p: LatLng) = ((mercatorY(p.latitude) - mercatorY(cameraPosition.target.latitude)) * worldSize + height / 2).toFloat()

        private fun moveBy(dx: Float, dy: Float) {
            val t = cameraPosition.target
            cameraPosition = cameraPosition.copy(
                target = mercatorLatLng(
                    ((mercatorX(t.longitude) + dx / worldSize) % 1 + 1) % 1,
                    (mercatorY(t.latitude) + dy / worldSize).coerceIn(0.0, 1.0)
                )
            )
            invalidate()
            onMove?.onCameraMove()
        }

        private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent) = true

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
                if (uiSettings.gestures) moveBy(dx, dy)
                return true
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val open = shown
                if (open != null && infoRect.contains(e.x, e.y)) {
                    onInfoWindowClick?.onInfoWindowClick(open)
                    return true
                }
                val marker = markers.lastOrNull { bounds(it).contains(e.x, e.y) }
                shown = null
                if (marker != null && onMarkerClick?.onMarkerClick(marker) != true) {
                    shown = marker
                    moveCamera(CameraUpdateFactory.newLatLngZoom(marker.position, cameraPosition.zoom))
                } else if (marker == null) {
                    onMapClick?.onMapClick(mercatorLatLng(mercatorX(cameraPosition.target.longitude) + (e.x - width / 2) / worldSize, mercatorY(cameraPosition.target.latitude) + (e.y - height / 2) / worldSize))
                }
                invalidate()
                return true
            }
        })

        private val scale = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                cameraPosition = cameraPosition.copy(zoom = (cameraPosition.zoom + log2(detector.scaleFactor)).coerceIn(2f, 21f))
                invalidate()
                onMove?.onCameraMove()
                return true
            }
        })

        private fun bounds(marker: Marker): RectF {
            val x = screenX(marker.position)
            val y = screenY(marker.position)
            val icon = marker.options.icon?.bitmap ?: return RectF(x - 12 * dp, y - 12 * dp, x + 12 * dp, y + 12 * dp)
            val left = x - marker.options.anchorU * icon.width
            val top = y - marker.options.anchorV * icon.height
            return RectF(left, top, left + icon.width, top + icon.height)
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (uiSettings.gestures) scale.onTouchEvent(event)
            gestures.onTouchEvent(event)
            // Idle is reported on every finger lift while gestures are on, even after a tap that
            // moved nothing, whereas Google Maps reports it only when a camera movement ends.
            if (uiSettings.gestures && event.actionMasked == MotionEvent.ACTION_UP) onIdle?.onCameraIdle()
            return true
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            pendingBounds?.let { (bounds, padding) -> moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding)) }
        }

        override fun onDraw(canvas: Canvas) {
            // A plain background: no map tiles or labels are drawn, unlike Google Maps.
            canvas.drawColor(Color.rgb(232, 234, 237))
            paint.style = Paint.Style.STROKE
            for (line in polylines) {
                val points = line.options.points.takeIf { it.isNotEmpty() } ?: continue
                val path = Path().apply { moveTo(screenX(points[0]), screenY(points[0])) }
                points.drop(1).forEach { path.lineTo(screenX(it), screenY(it)) }
                paint.color = line.options.color
                paint.strokeWidth = line.options.width
                canvas.drawPath(path, paint)
            }
            paint.style = Paint.Style.FILL
            for (marker in markers) {
                val r = bounds(marker)
                val icon = marker.options.icon?.bitmap
                // A marker without an icon is a red dot here rather than Google Maps' default pin.
                if (icon != null) canvas.drawBitmap(icon, r.left, r.top, null)
                else canvas.drawCircle(r.centerX(), r.centerY(), 8 * dp, paint.apply { color = Color.RED })
            }
            if (isMyLocationEnabled) {
                val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                runCatching { manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) }.getOrNull()?.let {
                    val p = LatLng(it.latitude, it.longitude)
                    canvas.drawCircle(screenX(p), screenY(p), 7 * dp, paint.apply { color = Color.rgb(66, 133, 244) })
                }
            }
            infoRect.setEmpty()
            val info = shown ?: return
            // Title and snippet share one line, joined by a dash, where Google Maps' default info
            // window puts the snippet under the title.
            val text = listOfNotNull(info.options.title, info.options.snippet).filter { it.isNotEmpty() }.joinToString(" – ")
            if (text.isEmpty()) return
            val r = bounds(info)
            val w = paint.measureText(text) + 16 * dp
            infoRect.set(r.centerX() - w / 2, r.top - paint.textSize - 16 * dp, r.centerX() + w / 2, r.top - 4 * dp)
            canvas.drawRect(infoRect, paint.apply { color = Color.WHITE })
            paint.color = Color.BLACK
            canvas.drawText(text, infoRect.left + 8 * dp, infoRect.bottom - 6 * dp, paint)
        }
    }
}
