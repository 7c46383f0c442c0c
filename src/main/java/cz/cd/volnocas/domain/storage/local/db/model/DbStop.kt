/*
 * Pairs a trip stop with the journey's optional progress record; when there is no record, the stop
 * counts as unvisited and unanswered.
 */
package cz.cd.volnocas.domain.storage.local.db.model

import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourneyStop
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStopQuestionAnswer

data class DbStop(
    val journeyStop: DbJourneyStop?,
    val tripStopData: DbTripStopData
) {
    val hasVisited: Boolean
        get() = journeyStop?.hasVisited == true

    /**
     * The answer is resolved from the stored answerId.
     */
    val answer: DbTripStopQuestionAnswer?
        get() = journeyStop?.answerId?.let { tripStopData.getAnswer(it) }

    val isAnswerCorrect: Boolean?
        get() = answer?.isCorrect
}
