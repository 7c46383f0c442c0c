/*
 * Returns the state's stop data unchanged, giving the same result as StopDataSelector for any
 * state.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.visited

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

object ExpandableStopDataSelector2 : (JourneyStopVisitedState) -> DbTripStopData? {
    override fun invoke(state: JourneyStopVisitedState): DbTripStopData? = state.stopData
}
