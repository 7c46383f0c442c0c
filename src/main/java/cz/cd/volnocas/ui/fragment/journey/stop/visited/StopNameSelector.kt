/*
 * Gets the stop's name, or null when either the stop data or its stop is absent.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.visited

object StopNameSelector : (JourneyStopVisitedState) -> String? {
    override fun invoke(state: JourneyStopVisitedState): String? = state.stopData?.stop?.name
}
