/*
 * Selector that reads the showMoreData flag from a JourneyStopCurrentState.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

object ShowMoreDataSelector : (JourneyStopCurrentState) -> Boolean {
    override fun invoke(state: JourneyStopCurrentState): Boolean = state.showMoreData
}
