/*
 * Exposes the state's camera position paired with a flag, or null when the state holds none.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import cz.cd.volnocas.domain.model.JourneyCameraPosition

internal object CameraPositionSelector : (JourneyMapState) -> Pair<JourneyCameraPosition, Boolean>? {
    override fun invoke(state: JourneyMapState) =
        state.cameraPosition
}
