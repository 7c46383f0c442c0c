package cz.cd.volnocas.domain.extension.storage.local.db.model

import cz.cd.volnocas.domain.extension.storage.local.db.model.entity.toApiModel
import cz.cd.volnocas.domain.network.ApiConstants
import cz.cd.volnocas.domain.network.entity.ApiPointAnswer
import cz.cd.volnocas.domain.network.entity.ApiTripCompletionBody
import cz.cd.volnocas.domain.storage.local.db.model.DbJourneyTripData
import kotlin.math.roundToInt

/**
 * Builds the trip-completion request body. Stops without a journey record are dropped, and null
 * start or finish dates stay null instead of being formatted.
 */
fun DbJourneyTripData.toApiModel() = ApiTripCompletionBody(
    reachedStopCount = stops.mapNotNull { it.toApiModel() },
    correctTripQuestions = getQuestionAnswers(),
    journeyData = journeyData.locations.map { it.toApiModel() },
    tripId = journeyData.journey.tripId,
    startDateTimeStamp = journeyData.journey.dateStarted?.let { ApiConstants.apiDateFormat.format(it) },
    endDateTimeStamp = journeyData.journey.dateFinished?.let { ApiConstants.apiDateFormat.format(it) },
    starRating = journeyData.journey.userRating?.roundToInt(),
    walkedDistance = journeyData.calculateWalkedDistance(),
    finalPointsAddition = finishTripPoints,
    durationMillis = journeyData.journey.duration,
    tripName = tripData.trip.name,
    tripLocation = tripData.trip.location,
    tripDistance = tripData.trip.distance,
    tripExpectedDuration = tripData.trip.expectedDuration,
    tripRewardPoints = tripData.trip.totalReward,
    tripGalleryLink = tripData.trip.osmTiles,
    journeyNote = journeyData.journey.userComment,
    tripVersion = tripData.trip.version
)

/**
 * Yields one entry for each stop that has a journey record. A stop left unanswered, or whose
 * answerId matches no stored answer, counts as incorrect and earns 0 points.
 */
private fun DbJourneyTripData.getQuestionAnswers() = stops.mapNotNull { dbStop ->
    dbStop.journeyStop?.let { stop ->
        val answerId = stop.answerId
        val findAnswer = if (answerId != null) dbStop.tripStopData.questionAnswers.find {
            it.answerId == answerId
        } else null

        ApiPointAnswer(
            stopId = stop.stopId,
            pointsRewardForQuestion = if (findAnswer?.isCorrect == true) dbStop.tripStopData.stop.questionReward else 0,
            wasAnsweredCorrectly = findAnswer?.isCorrect == true
        )
    }
}
