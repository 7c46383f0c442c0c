/*
 * True only when the state's isNextStop flag is exactly true.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

internal object NextStopPredicate : (JourneyStopUpcomingState) -> Boolean {
    override fun invoke(state: JourneyStopUpcomingState): Boolean = state.isNextStop == true
}
