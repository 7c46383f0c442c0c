/*
 * Joins a trip's stored stops with the journey's progress records by stopId and scores the journey
 * from that join. The stops list keeps the trip's stop order, and visitedStops, completion and
 * journeyPoints are all derived from it. None of these values is cached: each read rebuilds the
 * join.
 */
package cz.cd.volnocas.domain.storage.local.db.model

import cz.cd.volnocas.domain.extension.storage.local.db.model.getVisitedPoints

data class DbJourneyTripData(
    val journeyData: DbJourneyData,
    val tripData: DbTripData
) {
    // Trip stops without a journey record get a null journey stop
    val stops: List<DbStop>
        get() {
            // If the journey holds several records with the same stopId, the first one wins.
            return tripData.stops.map { tripStop ->
                val stop = journeyData.stops.firstOrNull { it.stopId == tripStop.stop.stopId }
                DbStop(stop, tripStop)
            }
        }

    val visitedStops: List<DbStop>
        get() {
            return stops.filter { it.hasVisited }
        }

    private val hasVisitedAllStops: Boolean
        get() {
            return stops.all { it.hasVisited }
        }

    fun getStop(stopId: Int): DbStop? {
        val tripStop = tripData.stops.firstOrNull { it.stop.stopId == stopId } ?: return null
        // Unlike stops, this returns null when the journey has no record for the stop, even if the
        // trip has it.
        val journeyStop = journeyData.stops.firstOrNull { it.stopId == stopId } ?: return null
        return DbStop(journeyStop, tripStop)
    }

    /**
     * all() is true on an empty list, so a trip with no stops earns its reward.
     */
    val finishTripPoints: Int
        get() = if (hasVisitedAllStops) tripData.trip.reward else 0

    val journeyPoints: Int
        get() {
            // Example: reward 50, every stop visited, two stops worth 10 visited points each, and
            // one correct answer with questionReward 5 gives 50 + 20 + 5 = 75.
            return 0 +
                    finishTripPoints +
                    visitedStops.sumOf { it.getVisitedPoints() } +
                    visitedStops.sumOf {
                        // A null result, meaning no answer was given, counts as incorrect.
                        val isCorrectAnswer = it.isAnswerCorrect == true

                        if (isCorrectAnswer) it.tripStopData.stop.questionReward else 0
                    }
        }

}
