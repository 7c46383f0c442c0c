/*
 * Runs TripRepository over a loopback HttpServer and an in-memory Room database. It checks how
 * labels are loaded, how chosen labels are written into the template search query and how
 * notification label strings are parsed. The server answers GetTripLabels with a fixed two-level
 * tree and every other call with an empty list, and it records each path with its decoded query.
 */
package cz.cd.volnocas.domain.repository

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import cz.cd.volnocas.domain.di.NetworkModule
import cz.cd.volnocas.domain.manager.AssetManager
import cz.cd.volnocas.domain.manager.NotificationDataManager
import cz.cd.volnocas.domain.network.service.GenericRestService
import cz.cd.volnocas.domain.repository.local.LocalTripRepository
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import cz.cd.volnocas.domain.storage.local.db.TripDatabase
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class TripRepositoryTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Labels 5 and 6 are roots; 51 and 52 sit under 5, and 61 under 6. Only 6 gets the seo name
     * used below.
     */
    private val labels = listOf(5 to null, 51 to 5, 52 to 5, 6 to null, 61 to 6).joinToString(",", "[", "]") { (id, parent) ->
        """{"ID":$id,"ParentID":$parent,"NameSeo":"${if (id == 6) "kam" else "l$id"}","ContainsEvents":false,"IsToTo":false}"""
    }
    private val queries = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/api/") { exchange ->
            queries += exchange.requestURI.path + "?" + URLDecoder.decode(exchange.requestURI.rawQuery.orEmpty(), "UTF-8")
            val body = (if (exchange.requestURI.path.endsWith("GetTripLabels")) labels else "[]").toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    private val database = Room.inMemoryDatabaseBuilder(context, TripDatabase::class.java).build()
    private val service = Retrofit.Builder()
        .baseUrl("http://127.0.0.1:${server.address.port}/api/")
        .addConverterFactory(NetworkModule.provideMoshiConverterFactory(NetworkModule.provideMoshi()))
        .build()
        .create(GenericRestService::class.java)
    private val repository = TripRepository(
        context, RemoteTripRepository(service), LocalTripRepository(database, AssetManager(context))
    )

    @After
    fun tearDown() {
        server.stop(0)
        database.close()
    }

    @Test
    fun searchDropsNearMeAndGroupsLabelsByTheirRoot() = runBlocking {
        // The ids -2 and -1 are not in the server's answer; the repository adds them to the list.
        assertEquals(setOf(-2L, -1L, 5L, 51L, 52L, 6L, 61L), repository.loadLabelList().map { it.id }.toSet())
        // In the query below, -1 and 6 are gone, 61 and 51 are joined by a dash, and the second
        // list follows after a comma.
        repository.getTripTemplates("hrad", listOf(6, 61, 51, -1), listOf(52))
        assertEquals(
            "/api/Templates/SearchTripTemplates?searchedText=hrad&tripLabels=61-51,52&offset=0&count=400",
            queries.last()
        )
    }

    @Test
    fun notificationLabelsSplitIntoHeaderAndContentIdsAndSeoNamesResolve() {
        val manager = NotificationDataManager(repository)
        assertEquals(listOf(listOf(1L, 2L), listOf(3L, 4L)), manager.parseLabelAndFilterIds("1,2-3,4"))
        // Empty and non-numeric entries are skipped, and with no dash the second list is empty.
        assertEquals(listOf(listOf(5L, 6L), emptyList<Long>()), manager.parseLabelAndFilterIds("5,,6,x"))
        // Label 6 is the only one served with this seo name.
        assertEquals(6L, manager.getIdBySeo("kam"))
    }
}
