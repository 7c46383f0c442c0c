/*
 * Assembles the journey machinery of the app for tests. It uses a real in-memory Room database
 * with one saved trip, a loopback HTTP server that answers trip completions, Retrofit with the
 * app's Moshi setup, and a WorkManager that runs upload work synchronously. All of this is wired
 * into a JourneyManager factory through hand-written providers. Tests call startJourney, then feed
 * GPS fixes with moveTo. The top-level idle and onMain pump Robolectric's paused main looper so
 * coroutine, Room and worker results come back. Every object lives on one fixture instance, and
 * close releases the server and the database.
 */
package cz.cd.volnocas.domain

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.sun.net.httpserver.HttpServer
import cz.cd.volnocas.common.worker.DIWorkerFactory
import cz.cd.volnocas.domain.di.NetworkModule
import cz.cd.volnocas.domain.manager.AnalyticsTracker
import cz.cd.volnocas.domain.manager.AssetManager
import cz.cd.volnocas.domain.manager.CredentialManager
import cz.cd.volnocas.domain.manager.GeofenceBroadcastPendingIntentFactory_Factory
import cz.cd.volnocas.domain.manager.GeofencingClientFactory_Factory
import cz.cd.volnocas.domain.manager.JourneyManager_Factory_Factory
import cz.cd.volnocas.domain.manager.JourneyNotificationManager_Factory
import cz.cd.volnocas.domain.manager.NavigationLogger
import cz.cd.volnocas.domain.model.UploadJourneyWorkerState
import cz.cd.volnocas.domain.network.service.GenericRestService
import cz.cd.volnocas.domain.repository.local.LocalTripRepository
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import cz.cd.volnocas.domain.storage.local.db.TripDatabase
import cz.cd.volnocas.domain.storage.local.db.model.DbJourneyData
import cz.cd.volnocas.domain.storage.local.db.model.DbTripData
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTrip
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStop
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStopQuestionAnswer
import cz.cd.volnocas.domain.storage.local.db.model.entity.embedded.DbAuthor
import cz.cd.volnocas.domain.storage.local.db.model.entity.embedded.DbCoordinates
import cz.cd.volnocas.domain.storage.local.prefs.AppDataPrefsManager
import cz.cd.volnocas.domain.storage.local.prefs.provider.AppDataPrefsProvider
import cz.cd.volnocas.domain.storage.local.prefs.provider.CredentialPrefsProvider
import cz.cd.volnocas.domain.worker.UploadJourneyWorker
import cz.cd.volnocas.domain.worker.UploadJourneyWorker_Factory_Factory
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import io.sentry.SentryClient
import io.sentry.connection.NoopConnection
import io.sentry.context.SingletonContextManager
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Date
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/** The app under test hands each injected Android object to [inject], as dagger-android does with App's injector. */
class JourneyTestApp : Application(), HasAndroidInjector {
    /**
     * The default does nothing, so objects that ask for injection stay untouched until a test
     * assigns its own lambda.
     */
    var inject: (Any) -> Unit = {}
    /**
     * Reads inject at call time, so a lambda assigned later applies to every injection after that.
     */
    override fun androidInjector() = AndroidInjector<Any> { inject(it) }
}

/**
 * A downloaded trip (id 7, stops 1–3 about 1.1 km apart, stop 1 with a question) in an in-memory
 * database, a local API server, and the journey parts wired as DaggerAppComponent wires them.
 */
class JourneyFixture {
    /**
     * The cast requires the test configuration to make JourneyTestApp the application; otherwise
     * this line throws.
     */
    val app = ApplicationProvider.getApplicationContext<JourneyTestApp>()
    /**
     * Held only in memory and gone once close() shuts it.
     */
    val database = Room.inMemoryDatabaseBuilder(app, TripDatabase::class.java).build()
    val localTripRepository = LocalTripRepository(database, AssetManager(app))
    val credentials = CredentialManager(CredentialPrefsProvider(app))
    val navigate = MutableLiveData<String>()
    val uploadState = MutableLiveData<UploadJourneyWorkerState>()
    val navigationLogger = NavigationLogger(app, AppDataPrefsManager(AppDataPrefsProvider(app)))

    /** Trip/SaveTripCompletion answers with a rank change of 2 and 85 points; every request body is kept. */
    val completions = mutableListOf<String>()
    /**
     * Port 0 lets the system pick a free port on the loopback address; the base URL below reads
     * the port back.
     */
    val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/api/Trip/SaveTripCompletion") { exchange ->
            completions += exchange.requestBody.readBytes().decodeToString()
            // A fixed reply for every call: rank change 2 and 85 points. The request bodies are
            // read as UTF-8 and kept in completions, in arrival order.
            val body = """{"RankChange":2,"PointsReward":85}""".toByteArray()
            // The exact body length is sent before the body, and use closes the stream, which
            // completes the exchange.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    /**
     * The base URL ends in /api/, as Retrofit requires a trailing slash, so relative endpoint
     * paths such as Trip/SaveTripCompletion resolve under it.
     */
    val remoteTripRepository = RemoteTripRepository(
        Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.address.port}/api/")
            .addConverterFactory(NetworkModule.provideMoshiConverterFactory(NetworkModule.provideMoshi()))
            .build()
            .create(GenericRestService::class.java)
    )
    /**
     * NoopConnection drops every event, so errors reported by the worker go nowhere.
     */
    private val sentry = SentryClient(NoopConnection(), SingletonContextManager())
    /**
     * SynchronousExecutor runs enqueued work on the calling thread, so an upload finishes inside
     * the call that scheduled it.
     */
    val workManager = TestWorkManagerImpl(
        app,
        Configuration.Builder()
            .setWorkerFactory(DIWorkerFactory(mutableMapOf(UploadJourneyWorker::class.java to Provider {
                // Every provider returns this fixture's own instances, so the worker writes to the
                // same database and server and publishes to the same uploadState the tests read.
                UploadJourneyWorker_Factory_Factory.create(
                    { localTripRepository }, { remoteTripRepository }, { credentials }, { sentry }, { uploadState }
                ).get()
            })))
            .setExecutor(SynchronousExecutor())
            .build(),
        WorkManagerTaskExecutor(SynchronousExecutor())
    )
    /**
     * The providers follow the order of the factory's create parameters. The AnalyticsTracker
     * provider builds a new tracker on every call, while all the other providers return shared
     * fixture objects.
     */
    val journeyManagerFactory = JourneyManager_Factory_Factory.create(
        { workManager }, { navigationLogger }, { localTripRepository }, { remoteTripRepository },
        GeofenceBroadcastPendingIntentFactory_Factory.create { app }, GeofencingClientFactory_Factory.create { app },
        JourneyNotificationManager_Factory.create { app }, { credentials }, { AnalyticsTracker(app, credentials) }, { uploadState }
    ).get()

    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Worked coordinates: ids 1, 2 and 3 get latitudes 50.00, 50.01 and 50.02 at longitude 14.0. A
     * step of 0.01 degree is about 1112 m, which is the spacing of about 1.1 km. Only stop 1 gets
     * the question values and two answers, one of them flagged true.
     */
    val stops = (1..3).map { id ->
        DbTripStopData().apply {
            stop = DbTripStop(id, 7, null, emptyList(), null, DbCoordinates(50.0 + (id - 1) * 0.01, 14.0), null, null, "Zastávka $id",
                id - 1, false, null, if (id == 1) 5 else 0, if (id == 1) "Kdy?" else null, null, 10, 30, 1100, null)
            monthlyOpeningHours = emptyList()
            occasionalOpeningHours = emptyList()
            pathPoints = emptyList()
            questionAnswers = if (id == 1) listOf(DbTripStopQuestionAnswer(10, 1, true, "Dnes"), DbTripStopQuestionAnswer(11, 1, false, "Zítra")) else emptyList()
        }
    }

    /**
     * Fine location is granted before anything asks for updates. runBlocking saves trip 7 before
     * the constructor returns, so every test starts with the trip already stored.
     */
    init {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        runBlocking {
            localTripRepository.saveTrip(DbTripData().apply {
                trip = DbTrip(7, DbAuthor("u1", "Jana", null, 3, "Tulák"), 2200, 60, false, false, "Praha", "Hrady", 0, null, Date(0),
                    "Popis", null, 1, null, 10L, "cs", null, Uri.parse("http://127.0.0.1/map.png"), 16, 3, 0.0, 50, "", "hrady",
                    DbCoordinates(50.0, 14.0), null, 85, 2, null, "tiles", listOf(5L), 0, false, null, null, null, 3, emptyList(),
                    Date(0), null, null, true)
                comments = emptyList()
                pathElevations = emptyList()
                tripDates = emptyList()
                // The qualified this is needed because inside apply a bare stops would refer to
                // the DbTripData property.
                stops = this@JourneyFixture.stops
            })
        }
    }

    /** Starts a journey of the trip as the trip detail does. */
    fun startJourney() = onMain { DbJourneyData.startJourney(7).also { localTripRepository.saveJourney(it) { journey -> journey } } }

    /** A GPS fix through the location stand-in, `metresNorth` of stop 1. */
    fun moveTo(metresNorth: Double) {
        // Moves the main looper's clock one second forward and runs whatever falls due before the
        // fix arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            // 111,195 m per degree of latitude turns metres into degrees; for example,
            // moveTo(1112.0) gives about 50.01, which is stop 2's latitude.
            latitude = 50.0 + metresNorth / 111_195.0
            longitude = 14.0
            accuracy = 5f
            time = System.currentTimeMillis()
            // Taken from the shadowed SystemClock so the fix's age matches the test clock.
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // Lets the delivered fix pass through the main-thread handlers and any database work it
        // starts.
        idle()
    }

    fun close() {
        // A delay of 0 stops the server at once, without waiting for exchanges still in progress.
        server.stop(0)
        database.close()
    }
}

/** Runs main-thread work, IO and Room until nothing is left. */
fun idle(rounds: Int = 20) = repeat(rounds) {
    // A fixed twenty rounds, each draining the main looper and then sleeping 5 ms so work from
    // other threads can post back. The loop ends after the rounds whether or not work remains.
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(5)
}

/** Runs [block] on the main dispatcher, as the view models do, and waits for it. */
fun <T> onMain(block: suspend () -> T): T {
    // Under Robolectric the main dispatcher posts to the paused main looper, so the block advances
    // only while the loop below idles it.
    val result = GlobalScope.async(Dispatchers.Main) { block() }
    val deadline = System.currentTimeMillis() + 20_000
    while (!result.isCompleted) {
        // After 20 seconds of looping, check throws IllegalStateException with "timed out".
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(2)
    }
    // Drains follow-up work that the block posted before it returned.
    idle()
    // The result is already complete, so await returns at once, either with the value or by
    // rethrowing the block's exception.
    return runBlocking { result.await() }
}
