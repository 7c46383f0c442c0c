/*
 * Projects the stop data that the answer list is built from.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

object AnswersStopDataSelector : (JourneyStopCurrentState) -> DbTripStopData? by { it.stopData }
