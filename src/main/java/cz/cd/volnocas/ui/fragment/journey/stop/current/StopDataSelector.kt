package cz.cd.volnocas.ui.fragment.journey.stop.current

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

/**
 * Projects the current stop data out of the state; null until stop data is present, and
 * consumers must accept that.
 */
object StopDataSelector : (JourneyStopCurrentState) -> DbTripStopData? by { it.stopData }
