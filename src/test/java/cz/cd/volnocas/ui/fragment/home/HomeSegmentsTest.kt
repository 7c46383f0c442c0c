/*
 * Runs HomeViewModel against a local HTTP server and an in-memory Room database, then checks the
 * segments it publishes. The server answers each request by finding a responses key inside the
 * decoded path and query. Init starts the loading, and the test pumps the main looper until the
 * state carries segments or an error. The asserted lists set the expected result: a segment order
 * unlike the JSON's, a Nostalgic list built from the three label searches rather than the home
 * page, and NearMe sorted by DistanceToStart.
 */
package cz.cd.volnocas.ui.fragment.home

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.sun.net.httpserver.HttpServer
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.di.NetworkModule
import cz.cd.volnocas.domain.manager.AssetManager
import cz.cd.volnocas.domain.manager.LocationLiveData
import cz.cd.volnocas.domain.manager.PermissionManager
import cz.cd.volnocas.domain.network.service.GenericRestService
import cz.cd.volnocas.domain.repository.local.LocalTripRepository
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import cz.cd.volnocas.domain.storage.local.db.TripDatabase
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit

/** Home shows the server's segments in a fixed order, "Nostalgic" built from three label searches and "NearMe" closest first. */
@RunWith(RobolectricTestRunner::class)
class HomeSegmentsTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Builds one trip JSON with every field the converter reads. Only the id, the single
     * TripLabels entry and DistanceToStart vary, so those three are all the assertions can tell
     * apart.
     */
    private fun trip(id: Int, label: Long = 1, toStart: Int = 0) = """{"Id":$id,"Name":"t$id","Location":"","Distance":0,"ExpectedDuration":0,
        "PointCount":0,"TotalReward":0,"TripDifficulty":0,"DistanceToStart":$toStart,"IsDone":false,"IsGeneric":false,"RouteHidden":false,
        "TripUserRating":0,"Version":1,"AuthorDisplayName":"","AuthorRank":1,"AuthorRankName":"","AuthorUserId":"u","CreatedAt":"2024-04-12 09:00:00",
        "Description":"","DownloadCount":0,"ExtraImageIds":[],"FileSize":0,"Language":"cs","MaxZoom":16,"Price":0.0,"Reward":0,"SecurityAdvice":"",
        "Seo":"$id","StartPointLat":50.0,"StartPointLng":14.0,"TripLabels":[$label],"TripLabelsSeo":[]}"""
    /**
     * Keys are matched as substrings in map order, so the first hit wins. The label searches
     * return trip 3, then trips 4 and 3, then trips 8 and 10. The expected Nostalgic list 3, 8, 4
     * holds trip 3 once and leaves out trip 10, whose label is 99. The home page's own Nostalgic
     * trip 9 appears in no segment.
     */
    private val responses = mapOf(
        "HomePage" to """{"OurChoice":[${trip(7)}],"NearMe":[${trip(5, toStart = 900)},${trip(6, toStart = 100)}],"Nostalgic":[${trip(9)}],"New":[${trip(1)}]}""",
        "tripLabels=5-37" to "[${trip(3, 37)}]",
        "tripLabels=5-38" to "[${trip(4, 38)},${trip(3, 37)}]",
        "tripLabels=5-18" to "[${trip(8, 18)},${trip(10, 99)}]"
    )
    /**
     * Binds the loopback address on port 0 so the system picks a free port, which the Retrofit
     * base URL later reads from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/api/") { exchange ->
            val request = exchange.requestURI.path + "?" + URLDecoder.decode(exchange.requestURI.rawQuery.orEmpty(), "UTF-8")
            // first throws when no key occurs in the request, so every call the view model makes
            // must match one of the keys.
            val body = responses.entries.first { request.contains(it.key) }.value.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    /**
     * allowMainThreadQueries lifts Room's check against running queries on the main thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, TripDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun tearDown() {
        server.stop(0)
        database.close()
    }

    @Test
    fun segmentsComeInOrderWithNostalgicMergedAndNearMeClosestFirst() {
        val service = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/api/")
            .addConverterFactory(NetworkModule.provideMoshiConverterFactory(NetworkModule.provideMoshi())).build()
            .create(GenericRestService::class.java)
        val permissions = PermissionManager(context)
        // Both executors are synchronous, so any work enqueued on this WorkManager runs inline on
        // the calling thread.
        val workManager = TestWorkManagerImpl(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build(), WorkManagerTaskExecutor(SynchronousExecutor())
        )
        val viewModel = HomeViewModel(
            LocalTripRepository(database, AssetManager(context)), RemoteTripRepository(service),
            LocationLiveData.Factory(context, permissions, LocationLiveData.ActiveHolder()), permissions, workManager, MutableLiveData(emptyList())
        )
        // Observing through an owner held at RESUMED keeps the state LiveData active; LiveData
        // delivers only to active observers.
        viewModel.state.liveData.observe(object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }) {}
        viewModel.eventProcessor.process(HomeFragment.Event.Init)
        // Each round idles the main looper so posted results reach the state, then sleeps 2 ms so
        // other threads can progress. The loop ends on segments, on an error, or after 10 seconds.
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.state.value.segments == null && viewModel.state.value.segmentsLoadError == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(2)
        }

        // After a timeout or a load error, segments is still null and !! throws, so the test fails
        // here.
        val segments = viewModel.state.value.segments!!
        assertEquals(
            listOf(R.string.home_page_segment_new, R.string.home_page_segment_nostalgic, R.string.home_page_segment_near_me, R.string.home_page_segment_our_choice),
            segments.map { it.nameRes }
        )
        // NearMe lists trip 6 before trip 5 because their DistanceToStart values are 100 and 900.
        assertEquals(listOf(listOf(1), listOf(3, 8, 4), listOf(6, 5), listOf(7)), segments.map { segment -> segment.templates.map { it.id } })
    }
}
