/*
 * Selects the trip type from state for view observers.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

internal object JourneyStopUpcomingTripTypeViewSelector : (JourneyStopUpcomingState) -> Int? {

    override fun invoke(state: JourneyStopUpcomingState): Int? = state.tripType
}
