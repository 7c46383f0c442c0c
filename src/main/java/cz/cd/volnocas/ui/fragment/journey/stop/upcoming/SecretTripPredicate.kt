/*
 * True when the state's tripType equals the value carried by TripType.SECRET, otherwise false.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

import cz.cd.volnocas.domain.network.entity.TripType

internal object SecretTripPredicate : (JourneyStopUpcomingState) -> Boolean {
    override fun invoke(state: JourneyStopUpcomingState): Boolean = state.tripType == TripType.SECRET.value
}
