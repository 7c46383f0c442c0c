/*
 * Drives MainViewModel's launch route against the local storage from JourneyFixture and a loopback
 * HTTP server that serves trip labels. It also checks the ImplicitActionManager action strings and
 * deep-link intents that the launch reads. Each test builds a fresh view model through launch,
 * feeds it a Start event plus any follow-up events, and collects the commands it emits on an owner
 * that is already resumed. The server and fixture live for one test instance and are released in
 * tearDown. Every test therefore sees the same two labels: root "vylety" with ID 1 and its child
 * "praha" with ID 16.
 */
package cz.cd.volnocas.ui.activity.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import com.sun.net.httpserver.HttpServer
import cz.cd.volnocas.arch.LazyLiveData
import cz.cd.volnocas.domain.JourneyFixture
import cz.cd.volnocas.domain.JourneyTestApp
import cz.cd.volnocas.domain.di.NetworkModule
import cz.cd.volnocas.domain.manager.AnalyticsTracker
import cz.cd.volnocas.domain.manager.ImplicitActionManager
import cz.cd.volnocas.domain.manager.NotificationDataManager
import cz.cd.volnocas.domain.model.HallOfFameChange
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.network.service.GenericRestService
import cz.cd.volnocas.domain.repository.TripRepository
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import cz.cd.volnocas.domain.storage.local.prefs.AppDataPrefsManager
import cz.cd.volnocas.domain.storage.local.prefs.SettingsPrefsManager
import cz.cd.volnocas.domain.storage.local.prefs.provider.AppDataPrefsProvider
import cz.cd.volnocas.domain.storage.local.prefs.provider.SettingsPrefsProvider
import cz.cd.volnocas.ui.activity.main.MainViewModel.Command
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** The launch route of MainViewModel and the implicit actions and deep links it reads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = JourneyTestApp::class)
class LaunchTest {

    private val fixture = JourneyFixture()
    private val app: Context = fixture.app
    /**
     * Port 0 lets the OS pick a free port, which is read back through server.address.port for the
     * Retrofit base URL. Binding to the loopback address keeps the server reachable only from this
     * machine.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // Only paths ending in GetTripLabels get a body. Every other call under /api/ gets an
        // empty 200, so the launch's other requests succeed without content.
        createContext("/api/") { exchange ->
            val body = (if (exchange.requestURI.path.endsWith("GetTripLabels"))
                """[{"ID":1,"ParentID":null,"NameSeo":"vylety","ContainsEvents":false,"IsToTo":false},
                    {"ID":16,"ParentID":1,"NameSeo":"praha","ContainsEvents":false,"IsToTo":true}]""" else "").toByteArray()
            // For HttpServer, -1 means no body at all, while 0 would switch to chunked encoding,
            // so the empty case has to pass -1.
            exchange.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    /**
     * Uses the converter that NetworkModule provides, so the label JSON above is parsed by the
     * same Moshi setup the app uses.
     */
    private val remoteTripRepository = RemoteTripRepository(
        Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.address.port}/api/")
            .addConverterFactory(NetworkModule.provideMoshiConverterFactory(NetworkModule.provideMoshi()))
            .build()
            .create(GenericRestService::class.java)
    )
    /**
     * Joins the HTTP-backed remote repository with the fixture's local one. Its loadLabelList is
     * the default label source for launch.
     */
    private val tripRepository = TripRepository(app, remoteTripRepository, fixture.localTripRepository)
    private val appData = AppDataPrefsManager(AppDataPrefsProvider(app))
    /**
     * A RESUMED lifecycle makes LiveData treat observers as active, so commands are delivered
     * without any activity.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @After
    fun tearDown() {
        // stop(0) shuts the server down without waiting for exchanges that are still open.
        server.stop(0)
        fixture.close()
    }

    /** The first command the launch sends for [intent], with the labels from [loadLabels]. */
    private fun launch(intent: Intent?, loadLabels: suspend () -> List<TripLabel> = tripRepository::loadLabelList, vararg then: Any): List<Command> {
        // A new view model per call means each launch starts with no earlier commands. appData is
        // shared, though, so flags the test sets (such as isIntroPassed) carry into every launch.
        val viewModel = MainViewModel(
            fixture.localTripRepository, remoteTripRepository, appData, SettingsPrefsManager(SettingsPrefsProvider(app)),
            fixture.journeyManagerFactory, AnalyticsTracker(app, fixture.credentials), LazyLiveData(loadLabels), MutableLiveData()
        )
        val commands = mutableListOf<Command>()
        viewModel.commandPipeline.observe(owner) { commands += it }
        (listOf(MainActivity.Event.Start(intent)) + then).forEach {
            viewModel.eventProcessor.process(it)
            val count = commands.size
            for (i in 0..500) if (commands.size > count) break else { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        }
        // OnChildNewIntent commands are dropped, so the tests compare only navigation and label
        // commands.
        return commands.filter { it !is Command.OnChildNewIntent }
    }

    /**
     * Wraps an action string in an intent built by ImplicitActionManager, ready to pass to launch.
     */
    private fun action(action: String) = ImplicitActionManager.createIntent(app, action)

    @Test
    fun introThenImplicitActionThenRunningJourneyThenCatalog() {
        // With the intro passed, a plain Intent opens the catalog. Once a journey runs, a null
        // intent opens the journey, and an explicit action wins over both and is copied into the
        // command. Clearing the flag makes the intro win even over an action.
        appData.isIntroPassed = true
        assertEquals(Command.Navigation.Catalog(), launch(Intent()).first())
        fixture.startJourney()
        assertEquals(Command.Navigation.Journey(), launch(null).first())
        assertEquals(Command.Navigation.Catalog("catalog;tripDetail=5"), launch(action("catalog;tripDetail=5")).first())
        assertEquals(Command.Navigation.Journey("journey=7;stop=2"), launch(action("journey=7;stop=2")).first())

        appData.isIntroPassed = false
        assertEquals(Command.Navigation.Intro, launch(action("catalog;tripDetail=5")).first())
    }

    @Test
    fun noLabelsAsksForARetryThatLoadsThemAgain() {
        appData.isIntroPassed = true
        var labels = emptyList<TripLabel>()
        // The loader returns the current list and then replaces it with the server's labels. The
        // first call therefore yields an empty list, which produces LabelsNotLoaded, and the Retry
        // call yields the two labels, which leads to the catalog.
        val loader: suspend () -> List<TripLabel> = { labels.also { labels = tripRepository.loadLabelList() } }
        assertEquals(listOf(Command.LabelsNotLoaded, Command.Navigation.Catalog()), launch(null, loader, MainActivity.Event.Retry))
    }

    @Test
    fun actionGrammarIsKeyValuePartsJoinedBySemicolons() {
        // The builder joins parts with semicolons. A hall-of-fame part carries its
        // HallOfFameChange as JSON after the equals sign.
        val hallOfFame = ImplicitActionManager.create { toCatalog { toHallOfFame(HallOfFameChange(3, 2, 85)) } }
        assertEquals("catalog;hallOfFame=" + HallOfFameChange.toJson(HallOfFameChange(3, 2, 85)), hallOfFame)
        assertEquals("journey=7;stop=301", ImplicitActionManager.create { toJourney(7) { toStop(301) } })
        assertEquals("catalog;tripDetail=5;feedbackPrompt=5", ImplicitActionManager.create { toCatalog { toTripDetail(5).toFeedbackPrompt(5) } })

        // Parsing reverses the join: index 0 is the top-level target and index 1 its first
        // sub-part, whose value is read back as JSON or as an Int.
        ImplicitActionManager(action("catalog;hallOfFame=" + HallOfFameChange.toJson(HallOfFameChange(3, 2, 85)))).run {
            assertTrue(hasAnyAction() && getActionAt(0).isCatalog && getActionAt(1).isHallOfFame)
            assertEquals(HallOfFameChange(3, 2, 85), getActionAt(1)!!.hallOfFameChange())
        }
        ImplicitActionManager("journey=7;stop=301").run {
            assertTrue(getActionAt(0).isJourney && getActionAt(1).isStop)
            assertEquals(301, getActionAt(1)!!.intValue())
        }
        // A null intent yields no actions instead of failing.
        assertFalse(ImplicitActionManager(null as Intent?).hasAnyAction())
    }

    @Test
    fun deepLinksBecomeCatalogActionsOrNewIntentExtras() {
        // NotificationDataManager is built on tripRepository, so the slug "praha" can resolve to
        // 16 only through the labels the server returns.
        val labels = NotificationDataManager(tripRepository)
        fun open(path: String, type: ImplicitActionManager.IntentType = ImplicitActionManager.IntentType.ON_CREATE_INTENT) =
            ImplicitActionManager.createIntentFromSystemIntent(app, Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost$path")), labels, type)

        // For an on-create intent, a trip path becomes a tripDetail action with the numeric id,
        // and a label path becomes a tripList action with the label id. For an on-new-intent
        // intent, the same links come back as extras (DEEP_LINK plus tripId, or labels) instead of
        // an action string.
        assertEquals("catalog;tripDetail=42", ImplicitActionManager(open("/vylet/42")).implicitAction)
        assertEquals("catalog;tripList=16", ImplicitActionManager(open("/vylety/praha")).implicitAction)
        open("/vylet/42", ImplicitActionManager.IntentType.ON_NEW_INTENT).run {
            assertTrue(getBooleanExtra(ImplicitActionManager.DEEP_LINK, false))
            assertEquals("42", getStringExtra("tripId"))
        }
        assertEquals("16", open("/vylety/praha", ImplicitActionManager.IntentType.ON_NEW_INTENT).getStringExtra("labels"))
        // a non-numeric trip id and an unknown slug are no deep links: the intent comes back as it was
        assertNull(ImplicitActionManager(open("/vylet/hrad")).implicitAction)
        assertNull(ImplicitActionManager(open("/vylety/nikde")).implicitAction)
    }
}
