/*
 * Projects the stop data used for loading the question image.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

object QuestionImageStopDataSelector : (JourneyStopCurrentState) -> DbTripStopData? by { it.stopData }
