/*
 * Forwards every scroll and zoom of the map to one callback without inspecting the event;
 * returning true reports each event as handled.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent

class MapPositionListener(
    private val onMapPositionUpdated: () -> Unit
) : MapListener {
    override fun onScroll(event: ScrollEvent): Boolean {
        onMapPositionUpdated()
        return true
    }

    override fun onZoom(event: ZoomEvent): Boolean {
        onMapPositionUpdated()
        return true
    }
}
