/*
 * Tests the journey finish screen and the feedback prompt on JourneyFixture's test app.
 * finishScreen starts a journey, marks every stop visited on the main thread, builds
 * JourneyFinishViewModel and waits until it has loaded the trip. Each test therefore begins with
 * all stops visited but nothing submitted. Commands are collected with the commands helper and
 * polled with waitFor, and the fixture is closed after every test.
 */
package cz.cd.volnocas.ui.fragment.finish

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import cz.cd.volnocas.domain.JourneyFixture
import cz.cd.volnocas.domain.JourneyTestApp
import cz.cd.volnocas.domain.idle
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import cz.cd.volnocas.domain.onMain
import cz.cd.volnocas.domain.storage.local.prefs.UserPrefsManager
import cz.cd.volnocas.domain.storage.local.prefs.provider.UserPrefsProvider
import cz.cd.volnocas.ui.fragment.finish.feedback.prompt.FinishFeedbackPromptViewModel
import cz.cd.volnocas.ui.fragment.finish.journey.JourneyFinishViewModel
import cz.cd.volnocas.ui.fragment.finish.journey.JourneyFinishViewModel.Command
import cz.cd.volnocas.ui.fragment.journey.commands
import cz.cd.volnocas.ui.fragment.journey.waitFor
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
class FinishScreensTest {

    /**
     * One fixture per test instance holds the app, the repositories, the credentials and the
     * recorded completions checked below.
     */
    private val f = JourneyFixture()

    @After
    fun tearDown() = f.close()

    /** Visits every stop of a new journey and opens the finish screen on it. */
    private fun finishScreen(userPrefs: UserPrefsManager): Pair<JourneyFinishViewModel, MutableList<Command>> {
        f.startJourney()
        // The journey manager and its visits are used only inside onMain, so they run on the main
        // thread.
        val manager = onMain { f.journeyManagerFactory.getJourneyManager() }
        onMain { f.stops.forEach { manager.saveVisit(it, true, null) } }
        val finish = JourneyFinishViewModel(f.app, f.journeyManagerFactory, f.localTripRepository, userPrefs, f.credentials, f.uploadState)
        return finish to finish.commands().also { waitFor { finish.state.value.trip != null } }
    }

    @Test
    fun aSignedInUserFinishesOnlyWithARatingAndIsAskedForAReviewUntilTheAppIsRated() {
        // Gives the shadow ConnectivityManager a validated Wi-Fi network with internet capability,
        // so the finish screen sees the device as online.
        val connectivity = f.app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        // With the user signed in, finishing without a rating emits NoRating and leaves the
        // journey unfinished.
        f.credentials.onLoggedIn("session-1", AppUser("u1", "jana", "Jana", "Nová", "jana@example.com", 10, -1, null))
        val userPrefs = UserPrefsManager(UserPrefsProvider(f.app))
        val (finish, commands) = finishScreen(userPrefs)

        finish.eventProcessor.process(FinishUI.Event.Finish)
        waitFor { commands.isNotEmpty() }
        assertEquals(listOf(Command.NoRating), commands)
        assertFalse(onMain { f.localTripRepository.getCurrentJourney() }!!.journey.isFinished)

        finish.eventProcessor.process(FinishUI.Event.RatingChanged(4f))
        finish.eventProcessor.process(FinishUI.Event.CommentChanged("Krásné"))
        // Waits for the comment to reach the state before Finish. The rating then appears in the
        // single recorded completion as TripUserRating 4.
        waitFor { finish.state.value.comment != null }
        finish.eventProcessor.process(FinishUI.Event.Finish)
        waitFor { commands.size == 2 }
        // ReviewFinished(false, true) then yields HallOfFame for trip 7 with rank change 2 and
        // sets hasUserRatedApplication in userPrefs.
        assertEquals("not rated yet: the review comes before the hall of fame", Command.LaunchReview(false), commands.last())
        assertTrue(f.completions.single().contains("\"TripUserRating\":4"))
        finish.eventProcessor.process(FinishUI.Event.ReviewFinished(false, true))
        waitFor { commands.size == 3 }
        assertEquals(listOf(7, 2), (commands.last() as Command.HallOfFame).hallOfFameChange.run { listOf(tripId, rankChange) })
        assertTrue(userPrefs.hasUserRatedApplication)

        // The same userPrefs is reused, so this second finish skips the review.
        val (again, againCommands) = finishScreen(userPrefs)
        again.eventProcessor.process(FinishUI.Event.RatingChanged(5f))
        waitFor { again.state.value.canFinishTrip }
        again.eventProcessor.process(FinishUI.Event.Finish)
        waitFor { againCommands.isNotEmpty() }
        assertTrue("rated: straight to the hall of fame", againCommands.single() is Command.HallOfFame)
    }

    @Test
    fun feedbackPromptClosesItselfTenSecondsAfterOpening() {
        // The prompt counts up from initMillis by itself. After about 300 ms it shows a positive
        // duration and has not closed yet.
        val prompt = FinishFeedbackPromptViewModel()
        val commands = prompt.commands()
        idle()
        Thread.sleep(300)
        idle()
        assertTrue(commands.isEmpty() && prompt.state.value.currentDuration > 0)

        // Moving initMillis ten seconds into the past lets the elapsed time reach the close point
        // without waiting in real time.
        prompt.state.value = prompt.state.value.copy(initMillis = System.currentTimeMillis() - 10_000)
        waitFor { commands.isNotEmpty() }
        assertEquals(listOf(FinishFeedbackPromptViewModel.Command.Navigation.Close), commands)
    }
}
