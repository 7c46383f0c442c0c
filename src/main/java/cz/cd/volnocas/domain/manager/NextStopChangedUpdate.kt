/*
 * Reads the manager when invoked, not when built, setting completed stops to the visited stop
 * count and points to the trip data's journey points.
 */
package cz.cd.volnocas.domain.manager

import cz.cd.volnocas.domain.model.JourneyState

class NextStopChangedUpdate(private val manager: JourneyManager) : (JourneyState) -> JourneyState {

    override fun invoke(state: JourneyState): JourneyState = state.copy(
        journeyStatistics = state.journeyStatistics.copy(
            completedStops = manager.dbJourney.getVisitedStops().size,
            points = manager.dbJourneyTripData.journeyPoints
        )
    )
}
