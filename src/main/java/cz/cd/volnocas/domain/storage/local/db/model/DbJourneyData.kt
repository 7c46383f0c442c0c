/*
 * Holds one journey row together with its stops and recorded locations, which Room loads by
 * matching journeyId through the two relations. The add and remove helpers change only these
 * in-memory lists, swapping in a modified copy on the main dispatcher. The read helpers derive the
 * walked distance and the visited stops from the current lists.
 */
package cz.cd.volnocas.domain.storage.local.db.model

import androidx.room.Embedded
import androidx.room.Relation
import cz.cd.volnocas.domain.extension.storage.local.db.model.entity.embedded.toLatLng
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourney
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourneyLocation
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourneyStop
import cz.ixrelia.common.extension.distanceTo
import java.util.Date
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DbJourneyData {
    @Embedded lateinit var journey: DbJourney
    @Relation(parentColumn = "journeyId", entityColumn = "journeyId")
    lateinit var stops: List<DbJourneyStop>
    @Relation(parentColumn = "journeyId", entityColumn = "journeyId")
    lateinit var locations: List<DbJourneyLocation>

    suspend fun addStop(journeyStop: DbJourneyStop) {
        withContext(Dispatchers.Main) {
            // Assigns a new list instead of mutating, so the list Room loaded is never changed in
            // place. Nothing is written to the database here.
            stops = stops.toMutableList().also { it.add(journeyStop) }
        }
    }

    suspend fun removeStop(journeyStop: DbJourneyStop) {
        withContext(Dispatchers.Main) {
            // Removes the first equal element and leaves the list unchanged if the stop is absent.
            stops = stops.toMutableList().also { it.remove(journeyStop) }
        }
    }

    suspend fun addLocation(location: DbJourneyLocation) {
        withContext(Dispatchers.Main) {
            locations = locations.toMutableList().also { it.add(location) }
        }
    }

    /**
     * Sums the distances between consecutive locations in list order, so zero or one location
     * gives 0. For example, two legs of 100.4 and 200.3 give 300.7, which rounds to 301, in
     * whatever unit distanceTo returns.
     */
    fun calculateWalkedDistance(): Int {
        var distance = 0.0
        locations.forEachIndexed { index, journeyLocation ->
            locations.getOrNull(index + 1)?.let { nextLocation ->
                distance += journeyLocation.coordinates.toLatLng().distanceTo(nextLocation.coordinates.toLatLng())
            }
        }
        return distance.roundToInt()
    }

    fun getVisitedStops(): List<DbJourneyStop> {
        return stops.filter { stop -> stop.visitedAt != null }
    }

    companion object {

        /**
         * Sets the start date to the current time and both lists to empty, so every lateinit field
         * is initialised before any helper runs.
         */
        fun startJourney(tripId: Int): DbJourneyData {
            return DbJourneyData().apply {
                this.journey = DbJourney(tripId = tripId, dateStarted = Date())
                this.stops = mutableListOf()
                this.locations = mutableListOf()
            }
        }
    }
}
