/*
 * A state update that replaces the journey state's active geofences with the list captured at
 * construction and leaves every other field unchanged.
 */
package cz.cd.volnocas.domain.manager

import cz.cd.volnocas.domain.model.GeofencePoint
import cz.cd.volnocas.domain.model.JourneyState

internal class GeofencesStateUpdate(
    private val activeGeofences: List<GeofencePoint>
) : (JourneyState) -> JourneyState {

    override fun invoke(state: JourneyState): JourneyState {
        return state.copy(
            activeGeofences = activeGeofences
        )
    }
}
