/*
 * Returns true only when the state both has a long motivation and has showMoreData set.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

internal object HasMotivationLongAndShowMore : (JourneyStopUpcomingState) -> Boolean {

    override fun invoke(viewState: JourneyStopUpcomingState): Boolean {
        return viewState.hasMotivationLong && viewState.showMoreData
    }
}
