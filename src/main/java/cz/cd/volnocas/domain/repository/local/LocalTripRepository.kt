/*
 * Stores and reads trips, journeys and trip labels through the trip DAO, and removes trip assets
 * when trips are deleted, running most calls on the IO dispatcher. A trip is read as one object
 * built from its trip row, its stops and each stop's monthly opening hours. The journey methods
 * take a DbJourneyData that the caller keeps and update its journey, locations and stops in memory
 * to match what they write. For that reason callers should keep using the same object they pass
 * in.
 */
package cz.cd.volnocas.domain.repository.local

import android.location.Location
import cz.cd.volnocas.domain.manager.AssetManager
import cz.cd.volnocas.domain.storage.local.db.TripDatabase
import cz.cd.volnocas.domain.storage.local.db.model.DbJourneyData
import cz.cd.volnocas.domain.storage.local.db.model.DbTripData
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourney
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourneyLocation
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourneyStop
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripLabel
import cz.cd.volnocas.domain.storage.local.db.model.entity.embedded.DbCoordinates
import cz.ixrelia.common.extension.TAG
import cz.ixrelia.common.model.LatLng
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * This repository contains localdb operations and when needed -> operations with assets
 */
class LocalTripRepository @Inject constructor(
    private val tripDatabase: TripDatabase,
    private val assetManager: AssetManager,
) {

    suspend fun saveTrip(dbModel: DbTripData) {
        withContext(Dispatchers.IO) {
            tripDatabase.tripDao().insertTripData(dbModel)
        }
    }

    /**
     * Starts the trip query and the stop query at the same time inside the withContext scope, then
     * adds opening hours to each stop. Any Throwable thrown here, including one from await, is
     * logged and turned into a null result.
     */
    suspend fun getTrip(tripId: Int): DbTripData? = withContext(Dispatchers.IO) {
        try {
            //get tripData and stops list in parallel background threads
            val tripAsync = async { tripDatabase.tripDao().getTrip(tripId) }
            val stopsAsync = async { tripDatabase.tripDao().getTripStops(tripId) }

            //wait for all results, assign opening hours and return DbTripData
            val tripStops = stopsAsync.await()
            // Opening hours are read one stop at a time, one query per stop. For example, a trip
            // with 5 stops costs 2 + 5 = 7 queries.
            tripStops.forEach { stop ->
                stop.monthlyOpeningHours =
                    tripDatabase.tripDao().getMonthlyOpeningHoursData(stop.stop.stopId)
            }
            // If no trip row exists, apply is skipped and null is returned, so the stops already
            // loaded are dropped.
            tripAsync.await()?.apply { stops = tripStops }
        } catch (th: Throwable) {
            Timber.tag(this.TAG).e(th)
            null
        }
    }

    /**
     * Takes two steps: first find the last inserted trip, then reload it through getTrip so stops
     * and opening hours are filled in. An exception from the first query is not caught here and
     * reaches the caller, while errors inside getTrip become null.
     */
    suspend fun getLastInsertedTrip(): DbTripData? = withContext(Dispatchers.IO) {
        val lastInsertedTrip = tripDatabase.tripDao().getLastInsertedTrip()

        //check if we found last trip
        if (lastInsertedTrip == null) {
            null
        } else {
            //we have to fetch all data for this trip, so 2 methods does the trick
            getTrip(lastInsertedTrip.trip.tripId)
        }
    }

    /**
     * This method and allTrips call the DAO directly on the caller's coroutine context, with no
     * withContext switch. The journey getters below do the same.
     */
    suspend fun hasTrip(tripId: Int) = tripDatabase.tripDao().hasTrip(tripId)

    suspend fun allTrips() = tripDatabase.tripDao().allTrips()

    /**
     * The trip row is deleted before the assets. If the row deletion throws, the assets are not
     * removed.
     */
    suspend fun deleteTrip(tripId: Int) {
        withContext(Dispatchers.IO) {
            //delete trip
            tripDatabase.tripDao().deleteTrip(tripId)
            //remove assets
            assetManager.deleteTripAssets(tripId)
        }
    }

    suspend fun deleteTrips(): Int {
        return withContext(Dispatchers.IO) {
            // Returns the DAO's result unchanged. Asset cleanup runs only after deleteTrips
            // returns normally.
            tripDatabase.tripDao().deleteTrips().also {
                //remove all assets for trips (question/selection images)
                assetManager.deleteAllTripAssets()
            }
        }
    }

    suspend fun isAnyJourneyInProgress(): Boolean {
        return tripDatabase.tripDao().isAnyJourneyInProgress()
    }

    suspend fun getCurrentJourney(): DbJourneyData? {
        return tripDatabase.tripDao().getJourneyInProgress()
    }

    suspend fun loadJourney(journeyId: Int): DbJourneyData? {
        return tripDatabase.tripDao().getJourney(journeyId)
    }

    suspend fun getFinishedNotUploadedJourneys() =
        tripDatabase.tripDao().getFinishedNotUploadedJourneys()

    suspend fun getPausedJourney(): DbJourneyData? {
        return tripDatabase.tripDao().getPausedJourney()
    }

    suspend fun requirePausedJourney(): DbJourneyData {
        // Throws IllegalStateException with this message when no paused journey is stored.
        return tripDatabase.tripDao().getPausedJourney() ?: error("Paused journey must exist")
    }

    suspend fun getLastTripJourney(tripId: Int): DbJourneyData? {
        return tripDatabase.tripDao().getLastTripJourney(tripId)
    }

    /**
     * A journeyId of 0 marks a journey that has not been saved yet. It is inserted, and the
     * returned row id is copied in as an Int. For example, id 0 with an insert result of 42 gives
     * id 42, so later saves take the update branch. Either way the caller's dbJourneyData.journey
     * is replaced.
     */
    private suspend fun saveJourney(dbJourneyData: DbJourneyData, newJourney: DbJourney) {
        withContext(Dispatchers.IO) {
            dbJourneyData.journey = if (newJourney.journeyId == 0) {
                val insertId = tripDatabase.tripDao().insertJourney(newJourney)
                newJourney.copy(journeyId = insertId.toInt())
            } else {
                tripDatabase.tripDao().updateJourney(newJourney)
                newJourney
            }
        }
    }

    suspend fun saveJourney(
        dbJourneyData: DbJourneyData,
        newJourneyBlock: (DbJourney) -> DbJourney
    ) {
        withContext(Dispatchers.IO) {
            // The block receives the journey currently held in memory and must return the version
            // to store, for example a copy with changed fields.
            saveJourney(dbJourneyData, newJourneyBlock.invoke(dbJourneyData.journey))
        }
    }

    suspend fun addJourneyLocation(dbJourneyData: DbJourneyData, location: Location) {
        withContext(Dispatchers.IO) {
            // The location is stamped with the current time. The id returned by the insert is
            // copied into the entity, so the in-memory list holds the same id as the stored row.
            val journeyLocation = DbJourneyLocation(
                journeyId = dbJourneyData.journey.journeyId,
                coordinates = DbCoordinates(location.latitude, location.longitude),
                accuracy = location.accuracy,
                altitude = location.altitude,
                visitedAt = Date()
            ).let {
                val locationId = tripDatabase.tripDao().insertJourneyLocation(it)
                it.copy(locationId = locationId)
            }
            //add it to current locations
            dbJourneyData.addLocation(journeyLocation)
        }
    }

    /**
     * The stop is stored under the journey's current id. A journey that saveJourney has not yet
     * inserted still has id 0 at this point.
     */
    suspend fun addJourneyStop(
        dbJourneyData: DbJourneyData,
        stopId: Int,
        answerId: Int?,
        visited: Boolean,
        latLng: LatLng?
    ) {
        withContext(Dispatchers.IO) {
            // visitedAt is stamped with the current time only when visited is true; proceededAt is always
            // the moment of the call.
            val journeyStop = DbJourneyStop(
                journeyId = dbJourneyData.journey.journeyId,
                stopId = stopId,
                visitedAt = if (visited) Date() else null,
                answerId = answerId,
                location = if (latLng != null) DbCoordinates(
                    latLng.latitude,
                    latLng.longitude
                ) else null,
                proceededAt = Date()
            )
            //insert to db
            tripDatabase.tripDao().insertJourneyStop(journeyStop)
            //insert to current journeyStops
            dbJourneyData.addStop(journeyStop)
        }
    }

    suspend fun removeJourneyStop(dbJourneyData: DbJourneyData, dbJourneyStop: DbJourneyStop) {
        withContext(Dispatchers.IO) {
            // The delete is matched on the journey id and stop id only. No other field of the
            // passed stop is used.
            tripDatabase.tripDao().deleteJourneyStop(
                journeyId = dbJourneyData.journey.journeyId,
                stopId = dbJourneyStop.stopId
            )
            dbJourneyData.removeStop(dbJourneyStop)
        }
    }

    suspend fun storeLabels(labels: List<DbTripLabel>) {
        withContext(Dispatchers.IO) {
            // Labels are replaced as a whole: the old ones are deleted before the new ones are
            // inserted. Passing an empty list leaves no labels.
            tripDatabase.tripDao().deleteAllTripLabels()
            tripDatabase.tripDao().insertTripLabels(labels)
        }
    }

    suspend fun getAllLabels(): List<DbTripLabel> {
        return withContext(Dispatchers.IO) {
            tripDatabase.tripDao().loadAllLabels()
        }
    }
}
