package cz.cd.volnocas.ui.fragment.journey.stop.visited

/**
 * Reads the non-null isSkipped flag directly from the visited-stop state.
 */
object SkipStateSelector : (JourneyStopVisitedState) -> Boolean {
    override fun invoke(state: JourneyStopVisitedState): Boolean = state.isSkipped
}
