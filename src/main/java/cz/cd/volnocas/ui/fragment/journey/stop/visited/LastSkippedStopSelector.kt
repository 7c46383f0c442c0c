/*
 * Turns the nullable last-skipped flag into a plain Boolean, treating null as false.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.visited

object LastSkippedStopSelector : (JourneyStopVisitedState) -> Boolean {
    override fun invoke(state: JourneyStopVisitedState): Boolean = state.isLastSkippedStop == true
}
