/*
 * Yields true only when isLastSkippedStop is exactly true, so null gives false.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.visited

object LastSkippedStopSelector2 : (JourneyStopVisitedState) -> Boolean {
    override fun invoke(state: JourneyStopVisitedState): Boolean = state.isLastSkippedStop == true
}
