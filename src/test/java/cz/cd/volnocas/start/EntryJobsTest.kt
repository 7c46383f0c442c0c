/*
 * Checks the app's entry points and background jobs, starting from launch, deep links, push
 * messages and the intro, with AppRun against the local server. Shared helpers build on each
 * other: introPassed sets the intro flag, downloadTrip opens trip 6 from its link and downloads
 * it, and startJourney starts that download and waits for the first stop. Tests then check
 * channels, the worker factory, link resolution, pushes, the token post, offline storage, location
 * tracking, stop detection and the upload after a finished journey.
 */
package cz.cd.volnocas.start

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.widget.RatingBar
import androidx.room.Room
import androidx.work.impl.WorkManagerImpl
import cz.cd.volnocas.R
import cz.cd.volnocas.common.worker.DIWorkerFactory
import cz.cd.volnocas.domain.manager.AssetManager
import cz.cd.volnocas.domain.repository.local.LocalTripRepository
import cz.cd.volnocas.domain.service.FBMessagingService
import cz.cd.volnocas.domain.storage.local.db.TripDatabase
import cz.cd.volnocas.domain.storage.local.prefs.AppDataPrefsManager
import cz.cd.volnocas.domain.storage.local.prefs.provider.AppDataPrefsProvider
import cz.cd.volnocas.ui.activity.main.MainActivity
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.osmdroid.config.Configuration
import org.robolectric.shadows.ShadowLog

/** The entry points and background jobs of JOBS.md §1 and the intro, run from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class EntryJobsTest {

    private val run = AppRun()
    /**
     * The bottom menu's labels, which show the catalog has loaded.
     */
    private val labels = listOf("Domů", "Výlety", "Kdy", "S kým", "Kam")

    private fun introPassed() = run.apply { AppDataPrefsManager(AppDataPrefsProvider(app)).isIntroPassed = true }

    /**
     * Only the path varies; the host and port are the ones the app's link filters accept.
     */
    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost:8089$path"))

    /**
     * Matches only whole texts, while AppRun.find also accepts a text that contains the target.
     */
    private fun shows(vararg texts: String) = run.texts().containsAll(texts.toList())

    /** Opens trip 6 (interactive, four stops) from its link and downloads it. */
    private fun downloadTrip() = introPassed().launch(link("/vylet/6")).apply {
        tap("Stáhnout")
        until("the download") { find("Spustit stažený výlet") != null }
    }

    private fun startJourney() = downloadTrip().apply {
        tap("Později")
        tap("Spustit stažený výlet")
        // The journey screen is recognized by its next-stop heading together with the first stop's
        // name.
        until("the journey") { shows("Další zastávka", "1. Nádraží Praha-Smíchov") }
    }

    @Test
    fun startUpMakesTheChannelsAndHandsTheWorkerFactoryToWorkManager() {
        run.launch()
        val channels = run.app.getSystemService(NotificationManager::class.java).notificationChannels.map { it.id }
        assertTrue(channels.containsAll(listOf("general", "service")))
        // The WorkManager built at start-up must use the app's worker factory.
        assertTrue(WorkManagerImpl.getInstance(run.app).configuration.workerFactory is DIWorkerFactory)
        assertEquals(run.app.getString(R.string.osm_user_agent_value), Configuration.getInstance().userAgentValue)
    }

    @Test
    fun introWithItsVideoIsPassedByNextAndLeadsToTheCatalog() {
        run.launch()
        assertNotNull(run.find("#videoView"))
        run.tap("Další")
        run.until("the catalog's labels") { shows(*labels.toTypedArray()) }
        assertTrue(AppDataPrefsManager(AppDataPrefsProvider(run.app)).isIntroPassed)
    }

    @Test
    fun launchGoesToTheCatalogAndBackIntoARunningJourney() {
        introPassed().launch()
        run.until("the catalog's labels") { shows(*labels.toTypedArray()) }
        startJourney()
        // The activity is destroyed completely before the relaunch, so finding the journey again
        // shows that it is taken from what the app stored, not from the old screen.
        run.controller.pause().stop().destroy()
        run.launch()
        run.until("the journey") { shows("Další zastávka", "1. Nádraží Praha-Smíchov") }
    }

    @Test
    fun deepLinksOpenTheLabelsTripListAndTheTripDetail() {
        // The manifest must resolve both link shapes to MainActivity.
        listOf("/vylety/praha", "/vylet/1").forEach { assertEquals(MainActivity::class.java.name, run.app.packageManager.resolveActivity(link(it), 0)?.activityInfo?.name) }
        introPassed().launch(link("/vylety/praha"))
        run.until("the trip list of label Praha") { run.find("Nostalgickou tramvají na Petřín") != null }
        assertNull(run.find("Karlštejn"))
        // The second link reaches the running activity through onNewIntent.
        run.controller.newIntent(link("/vylet/1"))
        run.until("the detail of trip 1") { shows("Po stopách Karla IV. na Karlštejn", "Počet zastávek") }
    }

    @Test
    fun pushOpensItsTripOrItsLabelsAndANewTokenIsPosted() {
        introPassed().launch()
        // Data alone, with no title or body, and push then taps the notification the service
        // posted for it.
        run.push(mapOf("tripId" to "3"))
        run.until("the detail of trip 3") { shows("Posázavským pacifikem do Týnce", "Počet zastávek") }
        run.push(mapOf("labels" to "1-61"))
        // A label list shows trip names but no stop count, which tells it from a trip detail.
        run.until("the list of trips in Praha") { run.find("Nostalgickou tramvají na Petřín") != null && run.find("Počet zastávek") == null }
        run.push(mapOf("labels" to "1-53"))
        run.until("the list of trips with filter 53") { run.find("Tajná cesta ozubnicovou tratí") != null }
        // Only the filter's trips may show; these three must be absent.
        listOf("Den železnice v Lužné", "Nostalgickou tramvají na Petřín", "Po stopách Karla IV. na Karlštejn").forEach { assertNull(run.find(it)) }

        // The log is cleared first, so only the reply to this token post can match the HTTP log
        // line checked below.
        ShadowLog.clear()
        Robolectric.setupService(FBMessagingService::class.java).onNewToken("new-token")
        run.until("the token posted") { ShadowLog.getLogs().any { it.msg.startsWith("<-- 200") && "Login/PostFCMToken" in it.msg } }
    }

    @Test
    fun downloadStoresTheTripForOfflineUse() {
        downloadTrip().apply {
            tap("Později")
            tap("#iconProfile")
            tap("Stažené výlety")
        }
        run.until("the downloaded list") { shows("Stažené výlety", "Nostalgickou tramvají na Petřín") }
    }

    @Test
    fun runningJourneyTracksLocationThroughItsService() {
        startJourney()
        val notifications = run.app.getSystemService(NotificationManager::class.java).activeNotifications
        // A notification on the service channel shows that the tracking service is running.
        assertTrue(notifications.any { it.notification.channelId == "service" })
        // Two fixes 1 s apart, differing by 0.0009° of latitude. At about 111 km per degree that
        // is close to 100 m, the distance the screen must show.
        run.location(50.0700, 14.4000).wait(1).location(50.0709, 14.4000)
        run.until("the walked distance") { run.find("100 m") != null }
    }

    @Test
    fun fixInsideTheNextStopOpensTheStop() {
        startJourney()
        // The fix lies at the first stop's position, so it counts as being inside that stop.
        run.location(50.0605, 14.4085)
        run.until("the current stop") { shows("Jste na zastávce", "Nádraží Praha-Smíchov") }
    }

    @Test
    fun finishedJourneyIsUploadedAndMarkedSo() {
        // Signs in from the downloaded trip, through the login button and the login screen's own
        // button, and allows access on the sign-in page. Back returns to the trip.
        downloadTrip().tap("Přihlásit se").tap("Přihlásit se").signIn(true, "lucie.kucerova").back()
        run.tap("Spustit stažený výlet").until("the journey") { shows("Další zastávka") }
        // the four stops of trip 6, with the right answers to its two questions
        listOf(Triple(50.0605, 14.4085, null), Triple(50.081, 14.406, "Petřín"), Triple(50.0835, 14.395, "63,5 m"), Triple(50.0862, 14.389, null))
            .forEach { (lat, lng, answer) ->
                run.wait(1).location(lat, lng).until("the stop") { shows("Jste na zastávce") }
                answer?.let { run.tap(it).tap("Potvrdit") }
                run.tap(if (answer == null) "Odpovědět a pokračovat" else "Pokračovat")
            }
        (run.require("#ratingBar") as RatingBar).rating = 5f
        // The time in nanoseconds makes the comment unique, so the server check finds this run's
        // comment and not one from an earlier run.
        val comment = "Krásný výhled ${System.nanoTime()}"
        run.type("Napište, jak se vám výlet líbil", comment).tap("Zobrazit síň slávy")
        run.until("the hall of fame after the upload") { shows("Síň slávy", "Lucie Kučerová") }

        assertTrue(comment in URL("${Backend.URL_BASE}api/Comments/GetComments?templateId=6").readText())
        // A separate Room instance on the same database file reads what the app stored.
        // runBlocking calls the suspending lookup.
        val stored = LocalTripRepository(Room.databaseBuilder(run.app, TripDatabase::class.java, TripDatabase.DB_NAME).build(), AssetManager(run.app))
        // Polled, because the journey is flagged only once the upload work has finished.
        run.until("the journey marked uploaded") { runBlocking { stored.getLastTripJourney(6) }!!.journey.isUploaded }
    }
}
