package cz.cd.volnocas.ui.fragment.journey.stop.current

private object TripTypeSelector

    : (JourneyStopCurrentState) -> Int? {

    override fun invoke(state: JourneyStopCurrentState): Int? {
        // Raw trip type value, compared against TripType values by the consumers.
        return state.tripType
    }

}
