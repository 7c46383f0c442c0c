/*
 * Exposes a state's hasMotivationLong flag as a plain function from JourneyStopUpcomingState to
 * Boolean.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

internal object HasMotivationLong : (JourneyStopUpcomingState) -> Boolean {

    override fun invoke(viewState: JourneyStopUpcomingState): Boolean {
        return viewState.hasMotivationLong
    }
}
