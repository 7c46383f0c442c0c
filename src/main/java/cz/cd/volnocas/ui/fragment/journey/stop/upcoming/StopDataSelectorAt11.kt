/*
 * Selects the state's stopData unchanged and yields null whenever the state holds no stop data.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

internal object StopDataSelectorAt11 : (JourneyStopUpcomingState) -> DbTripStopData? {
    override fun invoke(state: JourneyStopUpcomingState): DbTripStopData? = state.stopData
}
