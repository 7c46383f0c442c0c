/*
 * Holds the immutable state of the current-stop screen; every field has a null or false default,
 * so a state can be created with no stop data, statistics or answer yet.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import cz.cd.volnocas.domain.model.JourneyStatistics
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStopQuestionAnswer

data class JourneyStopCurrentState(
    val tripType: Int? = null,
    val stopData: DbTripStopData? = null,
    val statistics: JourneyStatistics? = null,
    val selectedAnswer: DbTripStopQuestionAnswer? = null,
    val answerSend: Boolean = false,
    val showMoreData: Boolean = false
) {
    /**
     * False when stopData, its stop or motivationLong is null, or when the text is empty or
     * whitespace only.
     */
    val hasMotivationLong: Boolean
        get() = !stopData?.stop?.motivationLong.isNullOrBlank()
}
