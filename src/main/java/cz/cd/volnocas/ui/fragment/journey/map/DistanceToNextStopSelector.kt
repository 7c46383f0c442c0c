/*
 * Reads the distance to the next stop from the map state; it may be null.
 */
package cz.cd.volnocas.ui.fragment.journey.map

internal object DistanceToNextStopSelector : (JourneyMapState) -> Float? {
    override fun invoke(state: JourneyMapState) = state.distanceToNextStop
}
