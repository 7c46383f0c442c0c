/*
 * Reads the showMoreData flag from a JourneyStopUpcomingState as a plain Boolean function.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

internal object ShowMoreData : (JourneyStopUpcomingState) -> Boolean {

    override fun invoke(viewState: JourneyStopUpcomingState): Boolean {
        return viewState.showMoreData
    }
}
