/*
 * Yields the stop's motivation, or null when stopData or its stop is null.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

internal object StopMotivationSelector : (JourneyStopUpcomingState) -> String? {
    override  fun invoke(state: JourneyStopUpcomingState): String? = state.stopData?.stop?.motivation
}
