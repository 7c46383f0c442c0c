package cz.cd.volnocas.ui.fragment.journey.stop.current

object TripTypeSelector : (JourneyStopCurrentState) -> Int? {

    override fun invoke(state: JourneyStopCurrentState): Int? {
        // Null when the trip type is unknown.
        return state.tripType
    }
}
