package cz.cd.volnocas.ui.fragment.journey.stop.visited

/**
 * True only when stop data exists and reports opening hours; missing stop data gives false.
 */
object OpeningHoursSelector : (JourneyStopVisitedState) -> Boolean {
    override fun invoke(state: JourneyStopVisitedState): Boolean {
        return state.stopData?.hasOpeningHours() == true
    }

}
