/*
 * Inverts the state's isNextStop flag, yielding true exactly when isNextStop equals false.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

internal object IsNotNextStop : (JourneyStopUpcomingState) -> Boolean {

    override fun invoke(viewState: JourneyStopUpcomingState): Boolean {
        return viewState.isNextStop == false
    }
}
