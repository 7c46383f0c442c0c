/*
 * Reports whether the state's stop data has opening hours, treating absent stop data as false.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

internal object JourneyStopUpcomingHasOpeningHours : (JourneyStopUpcomingState) -> Boolean {

    override fun invoke(state: JourneyStopUpcomingState): Boolean = state.stopData?.hasOpeningHours() == true
}
