/*
 * Shows the device position on the map as a direction arrow with an accuracy circle. For a
 * non-null location the shared overlay is taken off the map, given the position, bearing, rounded
 * accuracy and arrow bitmap, then put back; a null location leaves the overlay as it was. The map
 * is redrawn in both cases.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import android.location.Location
import androidx.core.graphics.drawable.toBitmap
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.component.StateViewComponent
import kotlin.math.roundToInt
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.mylocation.DirectedLocationOverlay

internal class LocationOverlayUpdater(
    private val customView: MapView,
    private val locationOverlay: DirectedLocationOverlay,
    private val viewScope: StateViewComponent<JourneyMapState>.ViewScope
) : (Location?) -> Unit {

    override fun invoke(location: Location?) {
        customView.apply {
            location?.also { location ->

                overlayManager.remove(locationOverlay)

                locationOverlay.apply {

                    location.let {
                        setLocation(GeoPoint(it.latitude, it.longitude))
                    }

                    setDirectionArrow(
                        viewScope.ctx.getDrawable(R.drawable.ic_position)!!.toBitmap()
                    )

                    setBearing(location.bearing)

                    setAccuracy(location.accuracy.roundToInt())

                    setShowAccuracy(true)

                }

                // Removing before adding keeps the overlay listed only once, however often a
                // location arrives.
                overlayManager.add(locationOverlay)
            }
            invalidate()
        }
    }
}
