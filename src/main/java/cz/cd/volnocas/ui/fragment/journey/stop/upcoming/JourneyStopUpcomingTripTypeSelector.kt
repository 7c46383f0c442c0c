/*
 * Selects the trip type from the upcoming-stop state.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

internal object JourneyStopUpcomingTripTypeSelector : (JourneyStopUpcomingState) -> Int? {

    override fun invoke(state: JourneyStopUpcomingState): Int? = state.tripType
}
