/*
 * Reads isLastSkippedStop the same way as the other last-skipped selectors, with null counting as
 * false.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.visited

object LastSkippedStopSelector3 : (JourneyStopVisitedState) -> Boolean {
    override fun invoke(state: JourneyStopVisitedState): Boolean = state.isLastSkippedStop == true
}
