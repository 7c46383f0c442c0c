package cz.cd.volnocas.ui.fragment.journey.stop.current

/**
 * Projects the trip type code, compared against TripType values downstream; null when the trip
 * type is unknown.
 */
object TripTypeSelector : (JourneyStopCurrentState) -> Int? by { it.tripType }
