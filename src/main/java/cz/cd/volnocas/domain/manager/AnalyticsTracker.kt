/*
 * Turns app actions into named Firebase events through AnalyticsLogger, each with a Bundle of
 * parameters keyed by the constants below. Most handlers pass a single string straight through.
 * onTripFinish instead derives summary figures from a stored journey before logging TRIP_FINISH.
 */
package cz.cd.volnocas.domain.manager

import android.content.Context
import androidx.core.os.bundleOf
import cz.cd.volnocas.domain.storage.local.db.model.DbJourneyTripData
import dagger.Reusable
import javax.inject.Inject
import kotlin.math.roundToInt

@Reusable
class AnalyticsTracker @Inject constructor(
    context: Context,
    private val credentialManager: CredentialManager,
) {

    private val analyticsLogger = AnalyticsLogger.getInstance(context)

    fun onSearch(query: String) {
        analyticsLogger.logEvent("SEARCH", bundleOf(
            TAG_QUERY to query
        ))
    }

    fun onTagTap(tagName: String) {
        analyticsLogger.logEvent("TAG_TAP", bundleOf(
            TAG_TAG_NAME to tagName
        ))
    }

    fun onTripDownload(tripName: String) {
        analyticsLogger.logEvent("TRIP_DOWNLOAD", bundleOf(
            TAG_TRIP_NAME to tripName
        ))
    }

    fun onTripStart(tripName: String) {
        analyticsLogger.logEvent("TRIP_START", bundleOf(
            TAG_TRIP_NAME to tripName
        ))
    }

    fun onTripContinue(tripName: String) {
        analyticsLogger.logEvent("TRIP_CONTINUE", bundleOf(
            TAG_TRIP_NAME to tripName
        ))
    }

    /**
     * Answers whose isAnswerCorrect is null count as neither correct nor incorrect. The rating is
     * truncated, so 4.7 becomes 4, unlike the completion body, which rounds it to 5; a missing
     * rating becomes 0. Duration is divided by 3600 and rounded to whole hours: 5400 gives 1.5 and
     * logs 2, 1700 logs 0, and a null duration logs 0.
     */
    fun onTripFinish(dbJourneyTripData: DbJourneyTripData) {
        with(dbJourneyTripData) {
            onTripFinish(
                correctAnswers = visitedStops.count { it.isAnswerCorrect == true },
                incorrectAnswers = visitedStops.count { it.isAnswerCorrect == false },
                gainedPoints = journeyPoints,
                rating = journeyData.journey.userRating?.toInt() ?: 0,
                timeSpentHours = ((journeyData.journey.duration ?: 0).toDouble().div(3600)).roundToInt(),
                visitedStops = journeyData.getVisitedStops().size,
                tripName = tripData.name
            )
        }
    }

    /**
     * Kept private so TRIP_FINISH is only logged with figures derived from a journey. The named
     * arguments above let the call order differ from this parameter order.
     */
    private fun onTripFinish(
        tripName: String,
        correctAnswers: Int,
        incorrectAnswers: Int,
        gainedPoints: Int,
        rating: Int,
        timeSpentHours: Int,
        visitedStops: Int
    ) {
        analyticsLogger.logEvent("TRIP_FINISH", bundleOf(
            TAG_TRIP_NAME to tripName,
            TAG_CORRECT_ANSWERS to correctAnswers,
            TAG_INCORRECT_ANSWERS to incorrectAnswers,
            TAG_GAINED_POINTS to gainedPoints,
            TAG_RATING to rating,
            TAG_TIME_SPENT to timeSpentHours,
            TAG_VISITED_STOPS to visitedStops
        ))
    }

    fun onTripAddToFavorites(tripName: String) {
        analyticsLogger.logEvent("TRIP_ADD_TO_FAVORITES", bundleOf(
            TAG_TRIP_NAME to tripName
        ))
    }

    /**
     * A null title or subtitle is sent as the text empty, so both parameters are present in every
     * event.
     */
    fun onNotificationClicked(title: String?, subtitle: String?) {
        analyticsLogger.logEvent("SIMPLE_NOTIFICATION", bundleOf(
            "SIMPLE_NOTIFICATION_TITLE" to (title ?: "empty"),
            "SIMPLE_NOTIFICATION_MESSAGE" to (subtitle ?: "empty")
        ))
    }

    /**
     * Changing a key changes the parameter name that the events are sent with.
     */
    companion object {
        private const val TAG_QUERY = "QUERY"
        private const val TAG_TAG_NAME = "TAG_NAME"
        private const val TAG_TRIP_NAME = "TRIP_NAME"
        private const val TAG_GAINED_POINTS = "GAINED_POINTS"
        private const val TAG_TIME_SPENT = "TIME_SPENT"
        private const val TAG_RATING = "RATING"
        private const val TAG_VISITED_STOPS = "VISITED_STOPS"
        private const val TAG_CORRECT_ANSWERS = "CORRECT_ANSWERS"
        private const val TAG_INCORRECT_ANSWERS = "INCORRECT_ANSWERS"
    }
}
