/*
 * Room DAO for trips, their stops and opening hours, trip labels, and journeys with their stops
 * and locations. Reads that return composite types such as DbTripData or DbJourneyData are marked
 * @Transaction so the related rows are loaded together. insertTripData is the one hand-written
 * method. It splits a DbTripData graph into per-table lists and inserts the trip with its direct
 * children. It then inserts the opening hours, giving range hours the generated ids of their
 * monthly hours first. Journey state lives in nullable date columns: in progress means neither
 * finished nor canceled, paused adds datePaused, and finished but not uploaded has dateFinished
 * set and dateUploaded NULL.
 */
package cz.cd.volnocas.domain.storage.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import cz.cd.volnocas.domain.storage.local.db.model.DbJourneyData
import cz.cd.volnocas.domain.storage.local.db.model.DbMonthlyOpeningHoursData
import cz.cd.volnocas.domain.storage.local.db.model.DbTripData
import cz.cd.volnocas.domain.storage.local.db.model.DbTripDate
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourney
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourneyLocation
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourneyStop
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbMonthlyOpeningHours
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbOccasionalOpeningHours
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbRangeOpeningHours
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTrip
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripComment
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripLabel
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripPathElevation
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStop
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStopPathPoint
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStopQuestionAnswer

/**
 * Dao object handling all trip database operations.
 */
@Dao
abstract class TripDao {

  // ++++++++++++++++++++++++++++++
  // Trip select operations
  // ++++++++++++++++++++++++++++++

  @Transaction
  @Query("SELECT * FROM DbTrip")
  abstract suspend fun allTrips(): List<DbTripData>

  /**
   * Returns null when no trip has that id.
   */
  @Transaction
  @Query("SELECT * FROM DbTrip WHERE tripId = :tripId")
  abstract suspend fun getTrip(tripId: Int): DbTripData?

  @Transaction
  @Query("SELECT * FROM DbTrip ORDER BY dateInserted DESC LIMIT 1")
  abstract suspend fun getLastInsertedTrip(): DbTripData?

  // ++++++++++++++++++++++++++++++
  // Trip insert operations
  // ++++++++++++++++++++++++++++++

  fun insertTripData(tripData: DbTripData) {
    // Not a suspend function, so it blocks; Room rejects these inserts on the main thread unless
    // main-thread queries are allowed.
    val trip = tripData.trip
    val tripDates = tripData.tripDates
    val comments = tripData.comments
    val pathElevations = tripData.pathElevations
    val stops = tripData.stops
    val tripStops = stops.map { it.stop }
    val stopPathPoints = stops.flatMap { it.pathPoints }
    val stopQuestionAnswers = stops.flatMap { it.questionAnswers }
    // Stops, path points and question answers are flattened across all stops, so one call writes
    // the trip and every direct child row.
    insertTrip(trip, tripDates, comments, pathElevations, tripStops, stopPathPoints, stopQuestionAnswers)

    // Occasional opening hours of all stops.
    val occasionalOpeningHours = stops.flatMap { it.occasionalOpeningHours }
    // Occasional hours do not depend on generated ids, so they are inserted in one batch.
    insertOccasionalOpeningHours(occasionalOpeningHours)

    // Monthly opening hours of each stop; their range hours get the inserted ids.
    for (stop in tripData.stops) {
      val monthlyOpeningHours = stop.monthlyOpeningHours
      // The returned row ids follow the input order; a row skipped by IGNORE yields -1 in its
      // slot.
      val monthlyOpeningHoursIds = insertMonthlyOpeningHours(monthlyOpeningHours.map { it.monthlyOpeningHours })

      // Each monthly hours has its range hours
      for ((index, monthlyHours) in monthlyOpeningHours.withIndex()) {
        // Mutates the caller's objects: openingHours is replaced by copies carrying the parent id.
        // For example, if the monthly rows get ids [7, 8], the range hours at index 0 get
        // openingHoursId 7 and those at index 1 get 8.
        monthlyHours.openingHours = monthlyHours.openingHours.map {
          it.copy(openingHoursId = monthlyOpeningHoursIds[index])
        }
      }
    }

    // Collected only after the loop, so every range hour already carries its parent's generated
    // id.
    val allRangeHours = tripData.stops.flatMap {
      it.monthlyOpeningHours.flatMap { monthlyHours -> monthlyHours.openingHours }
    }
    insertRangeOpeningHours(allRangeHours)
  }

  /**
   * Under IGNORE, a row whose key already exists is silently skipped instead of failing the whole
   * insert.
   */
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  protected abstract fun insertTrip(
    trip: DbTrip,
    dateList: List<DbTripDate>,
    comments: List<DbTripComment>,
    elevations: List<DbTripPathElevation>,
    stops: List<DbTripStop>,
    stopPoints: List<DbTripStopPathPoint>,
    stopQuestionAnswers: List<DbTripStopQuestionAnswer>
  )

  @Insert(onConflict = OnConflictStrategy.IGNORE)
  protected abstract fun insertMonthlyOpeningHours(hours: List<DbMonthlyOpeningHours>): List<Long>

  @Insert(onConflict = OnConflictStrategy.IGNORE)
  protected abstract fun insertRangeOpeningHours(hours: List<DbRangeOpeningHours>): List<Long>

  @Insert(onConflict = OnConflictStrategy.IGNORE)
  protected abstract fun insertOccasionalOpeningHours(hours: List<DbOccasionalOpeningHours>): List<Long>

  // ++++++++++++++++++++++++++++++
  // Trip delete operations
  // ++++++++++++++++++++++++++++++

  @Query("DELETE FROM DbTrip WHERE tripId = :tripId")
  abstract suspend fun deleteTrip(tripId: Int)

  /**
   * Returns the number of deleted trip rows.
   */
  @Query("DELETE FROM DbTrip")
  abstract suspend fun deleteTrips(): Int

  // ++++++++++++++++++++++++++++++
  // Trip stop select operations
  // ++++++++++++++++++++++++++++++

  @Transaction
  @Query("SELECT * FROM trip_stop WHERE tripId = :tripId ORDER BY `order`")
  abstract suspend fun getTripStops(tripId: Int): List<DbTripStopData>

  // ++++++++++++++++++++++++++++++
  // Trip labels operations
  // ++++++++++++++++++++++++++++++

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract suspend fun insertTripLabels(tripLabels: List<DbTripLabel>)

  /**
   * Clears every label row.
   */
  @Query("DELETE FROM trip_label")
  abstract suspend fun deleteAllTripLabels()

  /**
   * Returns the labels in no guaranteed order, since there is no ORDER BY.
   */
  @Query("SELECT * FROM trip_label")
  abstract suspend fun loadAllLabels(): List<DbTripLabel>

  // ++++++++++++++++++++++++++++++
  // Journey operations
  // ++++++++++++++++++++++++++++++

  @Insert(onConflict = OnConflictStrategy.ABORT)
  abstract fun insertJourney(journey: DbJourney): Long

  /**
   * Matches the row by primary key; a constraint conflict during the update is resolved by
   * REPLACE.
   */
  @Update(onConflict = OnConflictStrategy.REPLACE)
  abstract fun updateJourney(journey: DbJourney)

  /**
   * ABORT makes a conflicting insert throw a constraint exception instead of skipping the row.
   */
  @Insert(onConflict = OnConflictStrategy.ABORT)
  abstract fun insertJourneyStop(journeyStop: DbJourneyStop)

  /**
   * Returns the row id of the new location.
   */
  @Insert(onConflict = OnConflictStrategy.ABORT)
  abstract fun insertJourneyLocation(journeyLocation: DbJourneyLocation): Long

  /**
   * Removes only the link between the given journey and stop.
   */
  @Query("DELETE FROM db_journey_stop WHERE journeyId = :journeyId AND stopId = :stopId")
  abstract suspend fun deleteJourneyStop(journeyId: Int, stopId: Int)

  @Transaction
  @Query("SELECT * FROM journeys WHERE journeyId = :journeyId")
  abstract suspend fun getJourney(journeyId: Int): DbJourneyData

  /**
   * Paused journeys also match, because datePaused is not checked; without ORDER BY, if several
   * rows qualify, which one is returned is unspecified.
   */
  @Transaction
  @Query("SELECT * FROM journeys WHERE dateFinished IS NULL AND dateCanceled IS NULL LIMIT 1")
  abstract suspend fun getJourneyInProgress(): DbJourneyData?

  @Transaction
  @Query("SELECT * FROM journeys WHERE datePaused IS NOT NULL AND dateFinished IS NULL AND dateCanceled IS NULL LIMIT 1")
  abstract suspend fun getPausedJourney(): DbJourneyData?

  @Transaction
  @Query("SELECT * FROM journeys WHERE tripId = :tripId ORDER BY dateCreated DESC LIMIT 1")
  abstract suspend fun getLastTripJourney(tripId: Int): DbJourneyData?

  @Transaction
  @Query("SELECT * FROM journeys WHERE dateUploaded IS NULL AND dateFinished IS NOT NULL")
  abstract suspend fun getFinishedNotUploadedJourneys(): List<DbJourneyData>

  /**
   * Uses the same condition as getJourneyInProgress but returns only whether such a row exists, as
   * 0 or 1 mapped to Boolean.
   */
  @Query("SELECT EXISTS (SELECT 1 FROM journeys WHERE dateFinished IS NULL AND dateCanceled IS NULL LIMIT 1)")
  abstract suspend fun isAnyJourneyInProgress(): Boolean

  /**
   * Existence check that loads no relations.
   */
  @Query("SELECT EXISTS (SELECT 1 FROM DbTrip WHERE tripId = :tripId LIMIT 1)")
  abstract suspend fun hasTrip(tripId: Int): Boolean

  // ++++++++++++++++++++++++++++++
  // Monthly opening hours select operations
  // ++++++++++++++++++++++++++++++

  @Transaction
  @Query("SELECT * FROM db_monthly_opening_hours WHERE stopId = :stopId ORDER BY openingHoursId")
  abstract suspend fun getMonthlyOpeningHoursData(stopId: Int): List<DbMonthlyOpeningHoursData>
}
