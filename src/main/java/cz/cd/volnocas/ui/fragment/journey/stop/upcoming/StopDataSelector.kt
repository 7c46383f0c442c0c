package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

/**
 * Selector for the stop row and for binders such as the opening-hours table; null when the state
 * holds no stop yet.
 */
internal object StopDataSelector : (JourneyStopUpcomingState) -> DbTripStopData? {
    override fun invoke(state: JourneyStopUpcomingState): DbTripStopData? = state.stopData
}
