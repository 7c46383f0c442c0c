/*
 * True only when both hasMotivationLong and showMoreData are set in the state.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

object MoreDataVisibilitySelector

    : (JourneyStopCurrentState) -> Boolean {

    override fun invoke(state: JourneyStopCurrentState): Boolean {
        return state.hasMotivationLong && state.showMoreData
    }
}
