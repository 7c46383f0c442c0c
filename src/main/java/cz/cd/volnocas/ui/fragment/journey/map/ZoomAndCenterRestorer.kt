/*
 * Jumps the map straight to a stored zoom and center without animation, ignoring the pair's
 * animate flag.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import cz.cd.volnocas.domain.model.JourneyCameraPosition
import org.osmdroid.views.MapView

internal class ZoomAndCenterRestorer(private val view: MapView) : (Pair<JourneyCameraPosition, Boolean>?) -> Boolean {

    // Returns whether a stored position was applied to the map.
    override fun invoke(pair: Pair<JourneyCameraPosition, Boolean>?) = pair.apply {
        // Only the position is destructured; apply keeps the pair itself as the result for the
        // null check.
        this?.let { (position) ->
            view.controller.setZoom(position.zoomLevel)
            view.controller.setCenter(position.center)
        }
    } != null
}
