/*
 * Runs DownloadTripService end to end under Robolectric against the server at Backend.URL_BASE and
 * checks that a trip is stored only when its downloaded files are valid. The fixture's app injects
 * the service with an AssetManager, the fixture's trip repository and an ErrorInterceptor.
 * download starts the service on a template, pumps the main looper until the service stops itself,
 * and returns the progress broadcasts the service sent.
 */
package cz.cd.volnocas.domain.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.IntentFilter
import cz.cd.volnocas.domain.JourneyFixture
import cz.cd.volnocas.domain.JourneyTestApp
import cz.cd.volnocas.domain.di.NetworkModule
import cz.cd.volnocas.domain.idle
import cz.cd.volnocas.domain.manager.AssetManager
import cz.cd.volnocas.domain.manager.LocalBroadcastLiveData_Factory_Factory
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.domain.network.interceptor.ErrorInterceptor
import cz.cd.volnocas.domain.network.service.GenericRestService
import cz.cd.volnocas.domain.onMain
import cz.cd.volnocas.start.Backend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/**
 * Image links are built on R.string.host_base_url (localhost:8089), so the files come from the
 * backend stand-in on that port (Backend.ensureRunning).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = JourneyTestApp::class)
class DownloadTripServiceTest {

    private val f = JourneyFixture().apply {
        app.inject = { if (it is DownloadTripService) DownloadTripService_MembersInjector.injectInject(it, AssetManager(app), localTripRepository, ErrorInterceptor()) }
    }
    /**
     * Backend.ensureRunning is called before any test reaches the server.
     */
    private val host = Backend.URL_BASE.also { Backend.ensureRunning() }

    private lateinit var controller: ServiceController<DownloadTripService>

    @After
    fun tearDown() = f.close()

    /** Runs the service on the template; the progress broadcasts are returned as (isDone, isInProgress). */
    private fun download(template: ApiFullTemplate): List<Pair<Boolean, Boolean>> {
        val reports = mutableListOf<Pair<Boolean, Boolean>>()
        // The progress observer is registered before the service starts, so that no broadcast is
        // missed.
        LocalBroadcastLiveData_Factory_Factory.create { f.app }.get().create(IntentFilter(DownloadTripService.INTENT_ACTION_APP_DOWNLOAD_TRIP_PROGRESS))
            .observeForever { it?.let { intent: Intent -> reports += intent.getBooleanExtra("isDone", false) to intent.getBooleanExtra("isInProgress", false) } }
        controller = Robolectric.buildService(DownloadTripService::class.java, DownloadTripService.createIntent(f.app, template)).create().startCommand(0, 1)
        val service = controller.get()
        val deadline = System.currentTimeMillis() + 60_000
        // Alternates idle(1) with a check of isStoppedBySelf, and fails the test once 60 seconds
        // pass.
        while (!shadowOf(service).isStoppedBySelf) {
            check(System.currentTimeMillis() < deadline) { "download did not end" }
            idle(1)
        }
        // A last idle lets broadcasts posted before the stop reach the observer.
        idle()
        return reports
    }

    @Test
    fun tripIsSavedOnlyOnceItsDownloadedFilesAreValid() {
        // The template is fetched from the same server, so its file links resolve there.
        val template = runBlocking {
            Retrofit.Builder().baseUrl("${host}api/").addConverterFactory(NetworkModule.provideMoshiConverterFactory(NetworkModule.provideMoshi()))
                .build().create(GenericRestService::class.java).fullTemplate(1)
        }

        // Pointing osmTiles at a file that is no zip archive ends with neither done nor in
        // progress, and nothing is saved.
        assertEquals("a map archive that is no zip", false to false, download(template.copy(osmTiles = "${host}img/Audio/map.mp3")).last())
        assertFalse(onMain { f.localTripRepository.hasTrip(1) })

        // The unmodified template ends as done and saves trip 1 with a valid map archive.
        assertEquals(true to false, download(template).last())
        assertTrue(onMain { f.localTripRepository.hasTrip(1) })
        assertTrue(AssetManager(f.app).getTripAssetManager(1).hasValidMapArchive())

        // Destroying the service must leave its result notification in place.
        controller.destroy()
        val texts = shadowOf(f.app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() }
        assertTrue("the result outlives the stopped service: $texts", "Výlet je stažený." in texts)
    }
}
