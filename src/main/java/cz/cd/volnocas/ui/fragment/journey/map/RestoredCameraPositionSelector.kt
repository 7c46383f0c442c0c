/*
 * Returns the stored camera position with its animate flag, or null if none is stored.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import cz.cd.volnocas.domain.model.JourneyCameraPosition

internal object RestoredCameraPositionSelector : (JourneyMapState) -> Pair<JourneyCameraPosition, Boolean>? {
    override fun invoke(state: JourneyMapState) = state.cameraPosition
}
