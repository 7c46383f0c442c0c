/*
 * Projects the stop data that the result display uses.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

object ResultStopDataSelector : (JourneyStopCurrentState) -> DbTripStopData? by { it.stopData }
