/*
 * Returns the stop data held by the visited-stop state, or null when it holds none.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.visited

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

object StopDataSelector : (JourneyStopVisitedState) -> DbTripStopData? {
    override fun invoke(state: JourneyStopVisitedState): DbTripStopData? = state.stopData
}
