package cz.cd.volnocas.ui.fragment.journey.stop.current

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

object StopDataSelector : (JourneyStopCurrentState) -> DbTripStopData? {

    /**
     * Null while no stop data is present; consumers must accept that.
     */
    override fun invoke(state: JourneyStopCurrentState): DbTripStopData? = state.stopData
}
