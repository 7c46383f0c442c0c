/*
 * Drives a started trip from the launcher through the journey screens: the map with its stops,
 * skipping and restoring a stop, sharing, sending logs, closing, walking all stops and finishing.
 * `startKarlstejn` downloads and starts the trip; `walk` then moves the location through the stops
 * and answers the quizzes; `finish` rates and submits. Each test gets its own `AppRun` already on
 * Home, and the tests that upload sign in first, because the upload runs under the stored session.
 * The failed-upload test swaps that session for an unknown one inside the app's own dependency
 * graph just before finishing.
 */
package cz.cd.volnocas.start

import android.app.NotificationManager
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import cz.cd.volnocas.App
import cz.cd.volnocas.domain.storage.local.prefs.provider.ICredentialPrefsProvider
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Journey jobs (JOBS.md §2.3) from the launcher: trip 1 Karlštejn is downloaded on its detail page and started.
 * Users of this class alone: petr.dvorak, jan.novak (whose upload fails, so the backend keeps nothing of it).
 */
@RunWith(RobolectricTestRunner::class)
class JourneyJobsTest {

    /**
     * JUnit builds a new instance for each test method, so every test starts from a fresh launch
     * on Home.
     */
    private val run = AppRun().home()

    /**
     * Titles of every notification posted so far; the journey's location service is detected by
     * its title appearing in this list.
     */
    private fun notifications() = shadowOf(run.app.getSystemService(NotificationManager::class.java))
        .allNotifications.map { it.extras.getString("android.title") }

    /**
     * Returns the run so callers can chain; the download button first downloads, then the same
     * button starts the trip.
     */
    private fun startKarlstejn() = run.apply {
        tap("Karlštejn")
        tap("#downloadButton")
        // The sign-in sheet appears only for a signed-out user, so it is dismissed only when
        // present.
        find("Později")?.let { tap("Později") }
        // Downloading can be slow, so this wait allows 30 s instead of the default.
        until("the trip downloaded", 30_000) { texts().contains("Výlet je stažený, můžete vyrazit.") }
        // The second tap on the same button starts the downloaded trip and opens the journey map.
        tap("#downloadButton")
    }

    /** Walks the four stops of trip 1 (data/trips.json), answering the two questions. */
    private fun walk(vararg answers: String) = run.apply {
        // Answers are used in order, one per quiz stop; fewer than two answers throws when the
        // second quiz stop is reached.
        val questions = answers.iterator()
        // The four positions of the trip's stops in walking order; setting each one makes the app
        // announce arrival at that stop.
        listOf(49.9333 to 14.1803, 49.9345 to 14.183, 49.939 to 14.1882, 49.942 to 14.193).forEachIndexed { i, (lat, lng) ->
            location(lat, lng)
            assertTrue(texts().toString(), texts().contains("Jste na zastávce"))
            // Only the second and third stops (index 1 and 2) carry questions; the others are
            // passed with a single continue button.
            if (i == 1 || i == 2) {
                tap(questions.next())
                tap("Potvrdit")
                // Only the first answer is checked for the 20-point reward; the second is just
                // confirmed.
                if (i == 1) assertTrue(texts().contains("Správně! Získáváte 20 bodů."))
                tap("Pokračovat")
            } else tap("Odpovědět a pokračovat")
        }
    }

    /** Rates the trip and finishes it; not settling after it, as the feedback prompt that may follow closes itself after 10 s. */
    private fun finish() = run.apply {
        (require("#ratingBar") as RatingBar).rating = 4f
        // The label itself is not clickable, so the walk climbs to the nearest clickable ancestor
        // and clicks it without a settle.
        generateSequence(require("Zobrazit síň slávy")) { it.parent as? View }.first { it.isClickable }.performClick()
    }

    @Test
    fun journeyRunsOnTheMapWithItsStopsUntilStopped() {
        startKarlstejn()
        // The map opens with the first stop as the next one.
        assertTrue(run.texts().containsAll(listOf("Další zastávka", "1. Nádraží Karlštejn")))
        assertTrue("the location service runs", "Jste na výletě" in notifications())

        // Opening the skip dialog from the stop list and going back to the map brings up the skip
        // confirmation there.
        run.tap("#iconList").tap("Nádraží Karlštejn").tap("#buttonSkip").tap("Zpět na mapu")
        assertTrue(run.texts().contains("Opravdu chcete zastávku přeskočit? Body za ni nezískáte."))
        run.tap("Přeskočit")
        assertTrue(run.texts().contains("2. Most přes Berounku"))
        // Repeats the skip from the list but answers "Vrátit", which must leave stop 1 as the next
        // stop.
        run.tap("#iconList").tap("Nádraží Karlštejn").tap("#buttonSkip").tap("Zpět na mapu").tap("Vrátit")
        assertTrue(run.texts().contains("1. Nádraží Karlštejn"))

        run.tap("#iconShare")
        // The share goes through a chooser, so the real share intent is the chooser's
        // EXTRA_INTENT.
        val share = shadowOf(run.activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("1-po-stopach-karla-iv-na-karlstejn"))
        val shareIcon = run.require("#iconShare")
        (shareIcon.parent as ViewGroup).run { getChildAt(indexOfChild(shareIcon) - 1) }.performClick()
        run.settle()
        val logs = shadowOf(run.activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, logs.action)
        assertTrue(logs.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.isNotEmpty())

        // Closing the journey and confirming keeps the trip in progress and must also stop the
        // location service.
        run.tap("#iconClose").tap("OK")
        assertTrue(run.texts().contains("Výlet máte rozpracovaný, můžete pokračovat."))
        assertFalse("the location service stopped", "Jste na výletě" in notifications())
    }

    @Test
    fun walkingTheStopsAndFinishingUploadsAndShowsTheHallOfFame() {
        run.signInAs("petr.dvorak").back()
        startKarlstejn()
        walk("Berounka", "Karel IV.")
        // The walk ends on a summary of 150 points, and the hall of fame later shows the same
        // amount from the upload.
        assertTrue(run.texts().contains("Získali jste 150 bodů"))
        finish()
        run.until("the hall of fame with the points of the upload") { run.texts().contains("+150 bodů") }
        // Back, not settling after it: the prompt it opens closes itself after 10 s
        run.roots().last().run { listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) } }
        // The feedback prompt follows the back press from the hall of fame.
        run.until("the feedback prompt") { run.texts().contains("Jak se vám výlet líbil?") }
    }

    @Test
    fun aFailedUploadShowsAnAlert() {
        run.signInAs("jan.novak").back()
        startKarlstejn()
        walk("Berounka", "Karel IV.")
        // the backend has forgotten the session (as after its restart): the app's stored session id no longer exists there
        val graph = App::class.java.getDeclaredField("component").apply { isAccessible = true }.get(run.app)
        val prefs = graph.javaClass.getDeclaredField("providesCredentialPrefsProvider").apply { isAccessible = true }.get(graph)
        (prefs as Provider<*>).get().let { it as ICredentialPrefsProvider }.credentialsToken = "an-expired-session"
        // With the unknown session id, the upload is rejected and the app shows the failure alert.
        finish()
        run.until("the alert") { run.texts().contains("Výlet se nepodařilo odeslat") }
    }
}
