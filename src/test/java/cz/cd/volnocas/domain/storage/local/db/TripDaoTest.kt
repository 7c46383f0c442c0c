/*
 * Checks LocalTripRepository and TripDao against Room. A downloaded trip with all its child rows
 * is saved and read back equal, and journeys move through the in-progress, paused and finished
 * states. Deleting the trip removes its journeys, and the schema passes Room's check on an
 * upgrade. stop and downloaded build the sample trip; the first test uses an in-memory database
 * and the second a database file.
 */
package cz.cd.volnocas.domain.storage.local.db

import android.content.Context
import android.net.Uri
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import cz.cd.volnocas.domain.manager.AssetManager
import cz.cd.volnocas.domain.repository.local.LocalTripRepository
import cz.cd.volnocas.domain.storage.local.db.model.DbMonthlyOpeningHoursData
import cz.cd.volnocas.domain.storage.local.db.model.DbTripData
import cz.cd.volnocas.domain.storage.local.db.model.DbTripDate
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourney
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourneyStop
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbMonthlyOpeningHours
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbOccasionalOpeningHours
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbRangeOpeningHours
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTrip
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripComment
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripPathElevation
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStop
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStopPathPoint
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStopQuestionAnswer
import cz.cd.volnocas.domain.storage.local.db.model.entity.embedded.DbAuthor
import cz.cd.volnocas.domain.storage.local.db.model.entity.embedded.DbCoordinates
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TripDaoTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Each stop gets one monthly range with weekday hours, one occasional date, one path point and
     * two answers, with ids id*10 (the correct one) and id*10+1.
     */
    private fun stop(id: Int, order: Int) = DbTripStopData().apply {
        stop = DbTripStop(id, 7, null, listOf("a.jpg"), null, DbCoordinates(50.0 + id, 14.0), null, null, "Stop $id", order,
            false, null, 5, "Kdy?", null, 10, 30, 400, null)
        monthlyOpeningHours = listOf(DbMonthlyOpeningHoursData().apply {
            monthlyOpeningHours = DbMonthlyOpeningHours(stopId = id, monthFromStr = "4", monthToStr = "10")
            openingHours = listOf(DbRangeOpeningHours(0, 0, "1", "5", "9:00", "17:00"))
        })
        occasionalOpeningHours = listOf(DbOccasionalOpeningHours(0, id, "2021-05-03", "10:00", "12:00"))
        pathPoints = listOf(DbTripStopPathPoint(stopId = id, elevation = 200, location = DbCoordinates(50.5, 14.5)))
        questionAnswers = listOf(DbTripStopQuestionAnswer(id * 10, id, true, "Dnes"), DbTripStopQuestionAnswer(id * 10 + 1, id, false, "Zítra"))
    }

    /**
     * Trip 7 carries labels 5 and 51, one comment, one elevation, one single-day date and two
     * stops.
     */
    private val downloaded = DbTripData().apply {
        trip = DbTrip(7, DbAuthor("u1", "Jana", null, 3, "Tulák"), 12000, 180, false, false, "Praha", "Hrady", 0, null, Date(0),
            "Popis", null, 1, null, 10L, "cs", null, Uri.parse("http://127.0.0.1/map.png"), 16, 2, 0.0, 50, "", "hrady",
            DbCoordinates(50.1, 14.4), null, 80, 2, null, "tiles", listOf(5L, 51L), 0, false, null, null, null, 3, listOf(4, 9),
            Date(0), null, null, true)
        comments = listOf(DbTripComment(tripId = 7, authorName = "Petr", authorPicture = null, comment = "Pěkné", date = Date(0), title = "Ok"))
        pathElevations = listOf(DbTripPathElevation(tripId = 7, elevation = 210.5, order = 0))
        tripDates = listOf(DbTripDate(tripId = 7, startDateStr = "2021-05-03T00:00:00", endDateStr = null))
        // Stop 2 is inserted first, so the read-back list 1, 2 is not insertion order.
        stops = listOf(stop(2, 1), stop(1, 0))
    }

    @Test
    fun downloadedTripIsReadBackWithItsStopsAndTheJourneyInProgressIsFound() = runBlocking {
        // Main-thread queries are allowed because the DAO calls run directly on the runBlocking
        // test thread.
        val database = Room.inMemoryDatabaseBuilder(context, TripDatabase::class.java).allowMainThreadQueries().build()
        val repository = LocalTripRepository(database, AssetManager(context))
        val dao = database.tripDao()
        repository.saveTrip(downloaded)

        val trip = repository.getTrip(7)!!
        // Equality with the saved entity means every column, including the list and Uri fields,
        // survives the round trip.
        assertEquals(downloaded.trip, trip.trip)
        assertEquals(listOf("Pěkné", "2021-05-03T00:00:00", "210.5"),
            listOf(trip.comments.single().comment, trip.tripDates.single().startDateStr, "${trip.pathElevations.single().elevation}"))
        assertEquals(listOf(1, 2), trip.stops.map { it.stop.stopId })
        val first = trip.stops.first()
        // downloaded.stops[1] is stop 1, so the first stop read back must equal it field for
        // field.
        assertEquals(downloaded.stops[1].stop, first.stop)
        assertEquals(listOf(10, 11), first.questionAnswers.map { it.answerId })
        assertEquals(listOf(DbCoordinates(50.5, 14.5)), first.pathPoints.map { it.location })
        assertEquals("9:00", first.monthly.single().openingHours.single().timeFrom)
        assertEquals("2021-05-03", first.occasional.single().date)
        assertEquals(listOf(7), repository.allTrips().flatMap { it.stops }.map { it.stop.tripId }.distinct())

        assertNull(repository.getCurrentJourney())
        // A freshly inserted journey without pause or finish is what getCurrentJourney returns,
        // together with its journey stops.
        val journeyId = dao.insertJourney(DbJourney(tripId = 7, dateStarted = Date())).toInt()
        dao.insertJourneyStop(DbJourneyStop(journeyId, 1, 10, DbCoordinates(51.0, 14.0), Date(), Date()))
        val journey = repository.getCurrentJourney()!!
        assertEquals(journeyId, journey.journey.journeyId)
        assertEquals(listOf(DbCoordinates(51.0, 14.0)), journey.stops.map { it.location })
        assertTrue(repository.isAnyJourneyInProgress())
        // The entity returned by paused() is written back, and the journey is then found as the
        // paused journey.
        dao.updateJourney(journey.journey.paused())
        assertEquals(journeyId, repository.getPausedJourney()?.journey?.journeyId)

        // A finished journey is neither current nor in progress, but it is listed as finished and
        // not uploaded, and it is still the trip's last journey.
        dao.updateJourney(journey.journey.finished())
        assertNull(repository.getCurrentJourney())
        assertFalse(repository.isAnyJourneyInProgress())
        assertEquals(listOf(journeyId), repository.getFinishedNotUploadedJourneys().map { it.journey.journeyId })
        assertEquals(journeyId, repository.getLastTripJourney(7)?.journey?.journeyId)

        // Deleting the trip also removes its journey.
        repository.deleteTrip(7)
        assertFalse(repository.hasTrip(7))
        assertNull(repository.loadJourney(journeyId))
        database.close()
    }

    @Test
    fun tablesPassRoomsSchemaCheckWhenTheDatabaseIsUpgraded() {
        val name = "check.db"
        // Room creates the file at the current schema, and the file is then marked as version 11
        // in place.
        Room.databaseBuilder(context, TripDatabase::class.java, name).allowMainThreadQueries().build().apply {
            openHelper.writableDatabase.version = 11
            close()
        }
        // Reopening at a higher version makes Room run the no-op migration from 11 to 12 and then
        // check the existing tables against its entities, so the open fails if they differ.
        val upgraded = Room.databaseBuilder(context, TripDatabase::class.java, name).allowMainThreadQueries()
            .addMigrations(object : Migration(11, 12) {
                override fun migrate(database: SupportSQLiteDatabase) = Unit
            }).build()
        // Version 12 after the upgrade means the migration ran and the schema check passed.
        assertEquals(12, upgraded.openHelper.writableDatabase.version)
        upgraded.close()
    }
}
