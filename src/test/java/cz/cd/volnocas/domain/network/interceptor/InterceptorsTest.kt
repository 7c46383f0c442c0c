/*
 * Runs a real OkHttp client, built by NetworkModule with the app's interceptors, against a
 * loopback HttpServer and checks how 403 and 401 answers to a signed request are handled. The
 * server records the session header of every request, so the test sees whether a request was
 * retried and whether it carried the session. errorStatus picks the status that a signed request
 * gets.
 */
package cz.cd.volnocas.domain.network.interceptor

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import cz.cd.volnocas.domain.di.NetworkModule
import cz.cd.volnocas.domain.manager.CredentialManager
import cz.cd.volnocas.domain.manager.NetworkAuthorizationProvider
import cz.cd.volnocas.domain.network.exception.UnauthorizedException
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import cz.cd.volnocas.domain.storage.local.prefs.provider.CredentialPrefsProvider
import java.net.InetAddress
import java.net.InetSocketAddress
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InterceptorsTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Status sent to requests that carry a session header; a test changes it before its first
     * call.
     */
    private var errorStatus = 403
    private val sessions = mutableListOf<String?>()
    /**
     * Port 0 lets the system choose a free port, which is read back through server.address.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // A signed request gets the error answer; an unsigned one succeeds.
        createContext("/") { exchange ->
            val session = exchange.requestHeaders.getFirst(NetworkAuthorizationProvider.HEADER_SESSION_ID)
            sessions += session
            val body = (if (session != null) """{"State":2,"Message":"Session expired"}""" else "[]").toByteArray()
            exchange.sendResponseHeaders(if (session != null) errorStatus else 200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    private val credentials = CredentialManager(CredentialPrefsProvider(context))
    private val errorInterceptor = ErrorInterceptor()
    private val client = NetworkModule.provideOkHttpClient(
        AuthorizationInterceptor(NetworkAuthorizationProvider(credentials), credentials),
        NetworkModule.provideLoggingInterceptor(),
        DefaultHeaderInterceptor(),
        errorInterceptor
    ).also {
        NetworkModule.createRetrofit(context, errorInterceptor, it, NetworkModule.provideMoshiConverterFactory(NetworkModule.provideMoshi()))
        // Logging in stores session-1, which is the value the server records on the first request.
        credentials.onLoggedIn("session-1", AppUser("u1", "jana", "Jana", "Nová", "jana@example.com", 10, -1, null))
    }
    private val request = Request.Builder().url("http://127.0.0.1:${server.address.port}/HallOfFame").build()

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun forbiddenAnswerLogsOutAndRetriesWithoutTheSession() {
        assertEquals(200, client.newCall(request).execute().code)
        // A 403 clears the login, and the request is sent once more without the session, which the
        // server answers with 200.
        assertEquals(listOf("session-1", null), sessions)
        assertFalse(credentials.isLoggedIn())
    }

    @Test
    fun unauthorizedAnswerIsThrownWithTheServerMessageAndKeepsTheSession() {
        errorStatus = 401
        // A 401 is not retried: the server's Message becomes the exception message and the login
        // stays.
        val exception = assertThrows(UnauthorizedException::class.java) { client.newCall(request).execute() }
        assertEquals("Session expired", exception.message)
        assertEquals(listOf("session-1"), sessions)
        assertTrue(credentials.isLoggedIn())
    }
}
