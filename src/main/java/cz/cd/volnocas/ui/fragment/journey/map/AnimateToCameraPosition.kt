/*
 * Animates the map camera to a given position when the paired flag asks for animation.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import cz.cd.volnocas.domain.model.JourneyCameraPosition
import org.osmdroid.views.MapView

internal class AnimateToCameraPosition(private val view: MapView) : (Pair<JourneyCameraPosition, Boolean>?) -> Unit {

    /**
     * A null pair falls through to the elvis and yields Unit, so the map does not move.
     */
    override fun invoke(pair: Pair<JourneyCameraPosition, Boolean>?) = pair?.let { (position, shouldAnimate) ->
        if (shouldAnimate) {
            view.controller.animateTo(position.center, position.zoomLevel, null)
        }
    } ?: Unit
}
