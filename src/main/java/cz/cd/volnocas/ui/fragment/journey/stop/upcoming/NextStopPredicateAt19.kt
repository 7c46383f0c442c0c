/*
 * Returns true only when the state's isNextStop is exactly true, otherwise false.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

internal object NextStopPredicateAt19 : (JourneyStopUpcomingState) -> Boolean {
    override fun invoke(state: JourneyStopUpcomingState): Boolean = state.isNextStop == true
}
