/*
 * Redraws a journey route as one coloured polyline and one clickable numbered marker per stop.
 * Each call first removes the overlays of the previous call, tracked in the two shared lists, so
 * repeated calls replace rather than stack them. Line colours and marker states come from
 * comparing each stop's order with the order of the next stop. A null stop list only clears the
 * map.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.common.asGeoPoint
import cz.cd.volnocas.domain.extension.storage.local.db.model.entity.embedded.toLatLng
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.Polyline

internal class StopMarkersAndPolylinesUpdater(
    private val customView: MapView,
    private val markerOverlays: MutableList<Overlay>,
    private val polylineOverlays: MutableList<Overlay>,
    private val viewScope: StateViewComponent<JourneyMapState>.ViewScope,
    private val journeyMapUI: JourneyMapUI
) : (List<DbTripStopData>?, DbTripStopData?) -> Unit {

    override fun invoke(stops: List<DbTripStopData>?, nextStop: DbTripStopData?) {
        customView.apply {
            overlayManager.removeAll(markerOverlays)
            overlayManager.removeAll(polylineOverlays)
            // The lists are emptied after removal so they only hold overlays currently on the map.
            markerOverlays.clear()
            polylineOverlays.clear()
            if (stops != null) {
                // Without a next stop the order is -1, so every stop with a non-negative order
                // counts as upcoming and no segment as passed.
                val nextStopOrder = nextStop?.stop?.order ?: -1
                val previousStopOrder = if (nextStopOrder - 1 >= 0) nextStopOrder - 1 else null
                stops.forEachIndexed { stopIndex, tripStopData ->
                    val polyline = Polyline()

                    val strokeColorId =
                        if (previousStopOrder != null && tripStopData.stop.order < previousStopOrder)
                            R.color.map_line_stop_previous
                        else
                            R.color.map_line_stop_next

                    polyline.color = ContextCompat.getColor(viewScope.ctx, strokeColorId)

                    val polylinePoints = mutableListOf<GeoPoint>()
                    tripStopData.stop.location.toLatLng().asGeoPoint.also { polylinePoints.add(it) }
                    tripStopData.pathPoints.forEach {
                        polylinePoints.add(it.location.toLatLng().asGeoPoint)
                    }
                    // Each segment ends at the following stop, so the last stop's line holds only
                    // its own location and path points.
                    stops.getOrNull(stopIndex + 1)?.stop?.location?.toLatLng()?.asGeoPoint
                        ?.also { polylinePoints.add(it) }

                    polyline.setPoints(polylinePoints)

                    overlayManager.add(polyline)
                    polylineOverlays.add(polyline)
                }

                stops.forEach {
                    val marker = Marker(customView)
                    marker.position = it.stop.location.toLatLng().asGeoPoint
                    marker.title = it.stop.name

                    // With next stop order 5, stop 5 is current, stops 6 and above upcoming, stops
                    // below 5 gone.
                    val (current, gone) = when {
                        it.stop.order == nextStopOrder -> true to false
                        it.stop.order > nextStopOrder -> false to false
                        else -> false to true
                    }

                    val iconBitmap = journeyMapUI.getIconBitmap(
                        viewScope.ctx,
                        it.stop.order,
                        current,
                        gone
                    )

                    marker.setOnMarkerClickListener { _, _ ->
                        journeyMapUI.sendEvent(
                            JourneyMapUI.Event.OnStopClick(
                                it.stop.stopId
                            )
                        )
                        // Returning true marks the tap as handled by this marker.
                        true
                    }

                    marker.icon = BitmapDrawable(resources, iconBitmap)

                    overlayManager.add(marker)
                    markerOverlays.add(marker)
                }
            }
            invalidate()
        }
    }
}
