/*
 * Builds the trip-completion request body from a finished journey's stored data. It combines what
 * the user did (visited stops, answers, path, times, rating, comment) with the trip's planned
 * values. Stops and path points go through the per-item toApiModel extensions, answers go through
 * the private helper below, and dates are formatted with ApiConstants.apiDateFormat, with null
 * dates left null.
 */
package cz.cd.volnocas.domain.extension.storage.local.db.model

import cz.cd.volnocas.domain.extension.storage.local.db.model.entity.toApiModel
import cz.cd.volnocas.domain.network.ApiConstants
import cz.cd.volnocas.domain.network.entity.ApiPointAnswer
import cz.cd.volnocas.domain.network.entity.ApiTripCompletionBody
import cz.cd.volnocas.domain.storage.local.db.model.DbJourneyTripData
import kotlin.math.roundToInt

fun DbJourneyTripData.toApiModel() = ApiTripCompletionBody(
    points = stops.mapNotNull { it.toApiModel() },
    questionAnswers = getQuestionAnswers(),
    pathPoints = journeyData.locations.map { it.toApiModel() },
    tripId = journeyData.journey.tripId,
    dateStarted = journeyData.journey.dateStarted?.let { ApiConstants.apiDateFormat.format(it) },
    dateEnded = journeyData.journey.dateFinished?.let { ApiConstants.apiDateFormat.format(it) },
    userRating = journeyData.journey.userRating?.roundToInt(),
    distance = journeyData.calculateWalkedDistance(),
    reward = finishTripPoints,
    timeAmount = journeyData.journey.duration,
    name = tripData.trip.name,
    location = tripData.trip.location,
    expectedDistance = tripData.trip.distance,
    expectedDuration = tripData.trip.expectedDuration,
    totalPossibleReward = tripData.trip.totalReward,
    osmTiles = tripData.trip.osmTiles,
    comment = journeyData.journey.userComment,
    version = tripData.trip.version
)

/**
 * Yields one answer for each stop that has a journey record and drops stops without one. A missing
 * answerId, or one not found in the stop's answer list, counts as incorrect with reward 0. A
 * correct answer earns the stop's questionReward, e.g. 10.
 */
private fun DbJourneyTripData.getQuestionAnswers() = stops.mapNotNull { dbStop ->
    dbStop.journeyStop?.let { stop ->
        val answerId = stop.answerId
        val findAnswer = if (answerId != null) dbStop.tripStopData.questionAnswers.find {
            it.answerId == answerId
        } else null

        ApiPointAnswer(
            pointId = stop.stopId,
            reward = if (findAnswer?.isCorrect == true) dbStop.tripStopData.stop.questionReward else 0,
            isCorrect = findAnswer?.isCorrect == true
        )
    }
}
