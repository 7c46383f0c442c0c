/*
 * Drives a journey through the journey manager under Robolectric by moving a position along a line
 * on which the fixture's three stops lie, then checks visits, points, geofences, pausing, resuming
 * and where geofence entries are reported. The fixture's app injects the geofence receiver and the
 * location service with the fixture's navigate LiveData, manager factory and a location source, so
 * that location and geofence events reach the same manager the test reads. State is read from
 * manager.state.value after each step, and the fixture is closed after every test.
 */
package cz.cd.volnocas.domain.manager

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.lifecycle.Observer
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.JourneyFixture
import cz.cd.volnocas.domain.JourneyTestApp
import cz.cd.volnocas.domain.broadcast.receiver.GeofenceBroadcastReceiver
import cz.cd.volnocas.domain.broadcast.receiver.GeofenceBroadcastReceiver_MembersInjector
import cz.cd.volnocas.domain.onMain
import cz.cd.volnocas.domain.service.JourneyLocationService
import cz.cd.volnocas.domain.service.JourneyLocationService_MembersInjector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = JourneyTestApp::class)
class JourneyManagerTest {

    private val f = JourneyFixture().apply {
        app.inject = {
            when (it) {
                is GeofenceBroadcastReceiver -> GeofenceBroadcastReceiver_MembersInjector.injectInject(
                    it, navigationLogger, navigate, JourneyNotificationManager_Factory.create { app }.get(), journeyManagerFactory
                )
                is JourneyLocationService -> JourneyLocationService_MembersInjector.injectOnInject(
                    it, journeyManagerFactory,
                    LocationLiveData_Factory_Factory.create({ app }, PermissionManager_Factory.create { app }, LocationLiveData_ActiveHolder_Factory.create()).get()
                )
            }
        }
    }
    /**
     * Positions for f.moveTo that lie at stops 2 and 3; stop 1 lies at 0.
     */
    private val stop2 = 1111.95
    private val stop3 = 2223.9

    @After
    fun tearDown() = f.close()

    /** The journey root's part: a "journey;stop=ID" action reports the stop as approached. */
    private fun routeToManager(manager: JourneyManager) = f.navigate.observeForever { action ->
        action?.let { ImplicitActionManager(it).run { getActionAt(1)?.intValue()?.let(manager::onStopApproached) } }
    }

    @Test
    fun journeyFollowsTheStopsByLocationsAndGeofencesUpToTheFinish() {
        val journeyId = f.startJourney().journey.journeyId
        // The location service is started so that position changes from f.moveTo reach the
        // manager.
        Robolectric.buildService(JourneyLocationService::class.java).create().startCommand(0, 1)
        val manager = onMain { f.journeyManagerFactory.getJourneyManager() }
        // The factory keeps the manager, so a second call returns the same instance.
        assertSame(manager, onMain { f.journeyManagerFactory.getJourneyManager() })
        manager.state.liveData.observeForever {}
        routeToManager(manager)
        val state = { manager.state.value }
        assertTrue(state().isInProgress)
        assertEquals(1, state().nextStop?.stop?.stopId)
        assertEquals(listOf(1, 2, 3), state().activeGeofences.map { it.id })

        f.moveTo(-300.0)
        f.moveTo(-100.0)
        // Moving from -300 to -100 gives a walked distance of 200 and leaves 100 to stop 1 at 0,
        // each within 2.
        assertEquals(200f, state().journeyStatistics.walkedDistance.toFloat(), 2f)
        assertEquals(100f, state().distanceToNextStop!!, 2f)
        assertFalse(manager.isAtNextStop)
        f.moveTo(0.0)
        assertTrue("geofence entry approaches the next stop", manager.isAtNextStop)

        // Visiting stop 1 with its correct answer gives 15 points and drops its geofence; by the
        // asserts below, that is 10 per visited stop plus 5 for the right answer.
        assertTrue(onMain { manager.saveVisit(f.stops[0], true, f.stops[0].questionAnswers.first { it.isCorrect }) })
        assertEquals(listOf(2, 15, 1), state().run { listOf(nextStop?.stop?.stopId, journeyStatistics.points, journeyStatistics.completedStops) })
        assertEquals(listOf(2, 3), state().activeGeofences.map { it.id })
        assertFalse(manager.isAtNextStop)

        // A skipped stop counts as proceeded and last visited but adds no points. Removing the
        // visit makes stop 2 the next stop again.
        assertTrue(onMain { manager.saveVisit(f.stops[1], false, null) })
        assertTrue(manager.isSkippedStop(2) && manager.isLastVisitedStop(2))
        assertEquals(listOf(3, 15), state().run { listOf(nextStop?.stop?.stopId, journeyStatistics.points) })
        onMain { manager.removeVisit(f.stops[1]) }
        assertFalse(manager.isProceededStop(2))
        assertEquals(2, state().nextStop?.stop?.stopId)

        // Standing at stop 3 while stop 2 is still open marks an invalid stop rather than the next
        // stop.
        f.moveTo(stop3)
        assertTrue("stop 3 before stop 2", state().isAtInvalidStop)
        assertFalse(manager.isAtNextStop)
        assertTrue(onMain { manager.saveVisit(f.stops[1], true, null) })
        assertFalse(state().toBeFinished)
        f.moveTo(stop3)
        assertTrue("a geofence set anew reports the stop the user is in", manager.isAtNextStop)
        // Saving the last stop returns false and leaves the journey to be finished. The 85 points
        // are three visits at 10, plus 5 for the answer, plus a finish reward of 50.
        assertFalse(onMain { manager.saveVisit(f.stops[2], true, null) })
        assertTrue(state().toBeFinished)
        assertEquals("stops, the right answer and the finish reward", 85, state().journeyStatistics.points)
        assertTrue(state().journeyStatistics.walkedTime > 0)

        onMain { manager.finishTrip() }
        assertFalse(state().isInProgress)
        assertTrue(state().activeGeofences.isEmpty())
        assertTrue(onMain { f.localTripRepository.loadJourney(journeyId) }!!.journey.isFinished)
        // Finishing queues exactly one unique upload work named after the journey id.
        assertEquals(1, f.workManager.getWorkInfosForUniqueWork("upload_journey_$journeyId").get().size)
    }

    @Test
    fun pausedJourneyResumesWhereItStoppedAndASkippedStopCostsTheFinishReward() {
        val journeyId = f.startJourney().journey.journeyId
        val manager = onMain { f.journeyManagerFactory.getJourneyManager() }
        // Stop 1 is skipped before pausing, which later costs the finish reward.
        onMain { manager.saveVisit(f.stops[0], false, null) }
        manager.pause()
        onMain { }
        assertEquals(listOf(false, null, 0), manager.state.value.run { listOf(isInProgress, nextStop, activeGeofences.size) })
        assertEquals(journeyId, onMain { f.localTripRepository.getPausedJourney() }?.journey?.journeyId)

        // Dropping the cached manager and clearing datePaused makes the next getJourneyManager
        // call build a new manager from the stored journey. That manager restores the skipped stop
        // and the remaining geofences.
        f.journeyManagerFactory.clearCurrentJourney()
        onMain { f.localTripRepository.saveJourney(f.localTripRepository.requirePausedJourney()) { it.copy(datePaused = null) } }
        val resumed = onMain { f.journeyManagerFactory.getJourneyManager() }
        assertNotSame(manager, resumed)
        assertTrue(resumed.state.value.isInProgress && resumed.isSkippedStop(1))
        assertEquals(listOf(2, 3), resumed.state.value.activeGeofences.map { it.id })
        onMain { resumed.saveVisit(f.stops[1], true, null) }
        assertFalse(resumed.state.value.toBeFinished)
        onMain { resumed.saveVisit(f.stops[2], true, null) }
        assertTrue(resumed.state.value.toBeFinished)
        // The 20 points are two visits at 10 with no finish reward, because stop 1 was skipped.
        assertEquals("two stops, no finish reward", 20, resumed.state.value.journeyStatistics.points)
    }

    @Test
    fun geofenceEntryGoesToTheObservedNavigationElseToANotification() {
        f.startJourney()
        onMain { f.journeyManagerFactory.getJourneyManager() }
        val notifications = shadowOf(f.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val actions = mutableListOf<String?>()
        val observer = Observer<String?> { actions += it }
        f.moveTo(-500.0)
        f.navigate.observeForever(observer)
        f.moveTo(0.0)
        // While navigate is observed, the entry arrives as an action and the LiveData is then set
        // back to null, and no notification is posted.
        assertEquals(listOf("journey=null;stop=1", null), actions)
        assertTrue(notifications.allNotifications.isEmpty())

        f.navigate.removeObserver(observer)
        // Without an observer, entering stop 2 posts a notification whose content intent carries
        // the same action string.
        f.moveTo(stop2)
        val notification = notifications.allNotifications.single()
        assertEquals(
            f.app.getString(R.string.geofence_enter_location_title, "Zastávka 2"),
            notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString()
        )
        assertEquals("journey=null;stop=2", shadowOf(notification.contentIntent).savedIntents.last().getStringExtra("app:implicit_action"))
        assertEquals(2, actions.size)
    }
}
