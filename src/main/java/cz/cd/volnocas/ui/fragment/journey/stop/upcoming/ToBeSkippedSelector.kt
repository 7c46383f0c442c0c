/*
 * Reads the state's isToBeSkipped flag, which drives the skip switch.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

internal object ToBeSkippedSelector : (JourneyStopUpcomingState) -> Boolean {
    override fun invoke(state: JourneyStopUpcomingState): Boolean = state.isToBeSkipped
}
