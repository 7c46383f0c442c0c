package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

/**
 * Extracts the current stop's data, possibly null, for binders such as the opening-hours table.
 */
internal object StopDataSelector : (JourneyStopUpcomingState) -> DbTripStopData? {

    override fun invoke(viewState: JourneyStopUpcomingState): DbTripStopData? {
        return viewState.stopData
    }
}
