/*
 * Applies a rotation to the map only when its force flag is set; unforced rotations are ignored
 * and the current orientation stays.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import org.osmdroid.views.MapView

internal class CameraRotationApplier(
    private val customView: MapView
) : (Pair<Float, Boolean>) -> Unit {

    override fun invoke(rotationForce: Pair<Float, Boolean>) {
        val (rotation, force) = rotationForce
        if (force)
            customView.setMapOrientation(rotation)
    }
}
