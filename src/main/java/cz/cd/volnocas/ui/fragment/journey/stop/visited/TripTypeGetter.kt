/*
 * Reads the trip type from a visited-stop state and passes null through unchanged.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.visited

internal object TripTypeGetter : (JourneyStopVisitedState) -> Int? {

    override fun invoke(state: JourneyStopVisitedState): Int? {
        return state.tripType
    }

}
