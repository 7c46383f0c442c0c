/*
 * Turns an answer choice into a row linked to its stop, keeping the API answer id instead of 0.
 */
package cz.cd.volnocas.domain.extension.network.entity

import cz.cd.volnocas.domain.network.entity.ApiQuestionAnswer
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStopQuestionAnswer

fun ApiQuestionAnswer.toDbModel(stopId: Int) = DbTripStopQuestionAnswer(answerId,
        stopId,
        isCorrect,
        text)
