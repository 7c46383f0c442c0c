/*
 * Drives a whole journey through the app's journey manager twice and checks the upload work that
 * finishing it enqueues. The first run goes to the running server: the work succeeds, the posted
 * body carries the reward and the stored journey is flagged uploaded. The second runs with the
 * server stopped: the work goes back into the queue, the journey stays unflagged and an error is
 * reported. finishJourney starts, answers and finishes a journey, then polls WorkManager until the
 * journey's unique upload work has run once. states gathers every value the upload state emits, so
 * each check reads its last entry.
 */
package cz.cd.volnocas.domain.worker

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.WorkInfo
import cz.cd.volnocas.domain.JourneyFixture
import cz.cd.volnocas.domain.JourneyTestApp
import cz.cd.volnocas.domain.idle
import cz.cd.volnocas.domain.model.UploadJourneyWorkerState
import cz.cd.volnocas.domain.onMain
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = JourneyTestApp::class)
class UploadJourneyWorkerTest {

    private val f = JourneyFixture().apply {
        // a validated network, as WorkManager's CONNECTED constraint asks for
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The capabilities go on the currently active network. Without them WorkManager would keep
        // the network-constrained upload in the queue, and the polling loop would reach its
        // deadline.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
    }
    private val states = mutableListOf<UploadJourneyWorkerState?>()

    @After
    fun tearDown() = f.close()

    /** Visits every stop, answering right, finishes the journey and waits for the upload's first run. */
    private fun finishJourney(): Pair<Int, WorkInfo> {
        val journeyId = f.startJourney().journey.journeyId
        val manager = onMain { f.journeyManagerFactory.getJourneyManager() }
        f.uploadState.observeForever { states += it }
        onMain {
            // Each stop is saved as visited with its first correct answer, or with null when the
            // stop has none.
            f.stops.forEach { manager.saveVisit(it, true, it.questionAnswers.firstOrNull { answer -> answer.isCorrect }) }
            manager.finishTrip()
        }
        f.journeyManagerFactory.clearCurrentJourney()
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            val info = f.workManager.getWorkInfosForUniqueWork("upload_journey_$journeyId").get().single()
            // A retried work shows as ENQUEUED with runAttemptCount above 0, so a finished state
            // and that case both end the wait. single() also asserts that exactly one work exists
            // under the journey's unique name.
            if (info.state.isFinished || info.state == WorkInfo.State.ENQUEUED && info.runAttemptCount > 0) return journeyId to info
            check(System.currentTimeMillis() < deadline) { "upload did not run: $info" }
            idle(1)
        }
    }

    @Test
    fun finishedJourneyIsPostedAndMarkedUploadedAndANetworkErrorRetries() {
        f.credentials.onLoggedIn("session-1", AppUser("u1", "jana", "Jana", "Nová", "jana@example.com", 10, -1, null))

        val (uploadedId, uploaded) = finishJourney()
        assertEquals(WorkInfo.State.SUCCEEDED, uploaded.state)
        assertTrue(f.completions.single().contains("\"Reward\":50"))
        assertTrue(onMain { f.localTripRepository.loadJourney(uploadedId) }!!.journey.isUploaded)
        assertEquals(listOf(7, 2, 85), (states.last() as UploadJourneyWorkerState.Success).hallOfFameChange.run { listOf(tripId, rankChange, pointsReward) })

        // Stopping the server with no grace period makes the second upload fail on the network,
        // and the worker answers with a retry rather than a failure.
        f.server.stop(0)
        val (failedId, failed) = finishJourney()
        assertEquals(WorkInfo.State.ENQUEUED, failed.state)
        assertFalse(onMain { f.localTripRepository.loadJourney(failedId) }!!.journey.isUploaded)
        assertTrue(states.last() is UploadJourneyWorkerState.Error)
    }
}
