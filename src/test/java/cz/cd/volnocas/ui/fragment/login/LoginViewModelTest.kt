/*
 * Tests how LoginViewModel handles the OAuth redirect, against a local HTTP server that serves the
 * sign-in endpoint. Every request body sent to that endpoint is recorded in logins and answered
 * with one fixed user. The commands list collects what the view model emits. The redirect helper
 * feeds one redirect URI and pumps the main looper until a command appears. The assertions read
 * the shared credentialManager to see whether a session was stored.
 */
package cz.cd.volnocas.ui.fragment.login

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import cz.cd.volnocas.domain.di.NetworkModule
import cz.cd.volnocas.domain.manager.AnalyticsManager
import cz.cd.volnocas.domain.manager.AuthorizationManager
import cz.cd.volnocas.domain.manager.AzakOAuthManager
import cz.cd.volnocas.domain.manager.CredentialManager
import cz.cd.volnocas.domain.network.service.GenericRestService
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import cz.cd.volnocas.domain.storage.local.prefs.provider.CredentialPrefsProvider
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
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }
    /**
     * Each test gets a new instance, so this list starts empty and holds only that test's login
     * bodies.
     */
    private val logins = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/api/Login/LoginCD") { exchange ->
            logins += exchange.requestBody.readBytes().decodeToString()
            // LoginSessionId here is the value the success test expects to find stored as the
            // login token.
            val body = """{"DisplayName":"Jan Novák","LoginSessionId":"session-7","UserId":"u7","UserName":"jan.novak",
                "FirstName":"Jan","Surname":"Novák","Email":"jan.novak@example.cz","TotalPoints":120,"Image":null,
                "LoyaltyPoints":-1,"ImageUrl":null}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    /**
     * The same CredentialManager is passed into AuthorizationManager, so the test can read what
     * sign-in stored.
     */
    private val credentialManager = CredentialManager(CredentialPrefsProvider(context))
    private val viewModel = LoginViewModel(
        AzakOAuthManager(context),
        RemoteTripRepository(
            Retrofit.Builder()
                .baseUrl("http://127.0.0.1:${server.address.port}/api/")
                .addConverterFactory(NetworkModule.provideMoshiConverterFactory(NetworkModule.provideMoshi()))
                .build()
                .create(GenericRestService::class.java)
        ),
        AuthorizationManager(credentialManager, AnalyticsManager(context, credentialManager))
    )
    /**
     * Observing starts at construction under a resumed owner, so no command sent during a test is
     * missed.
     */
    private val commands = mutableListOf<LoginViewModel.Command>().also { list -> viewModel.commandPipeline.observe(owner) { list += it } }

    @After
    fun tearDown() = server.stop(0)

    private fun redirect(uri: String) {
        viewModel.eventProcessor.process(LoginUI.Event.OnResultRedirect(Uri.parse(uri)))
        // Polls 501 times with 10 ms sleeps, about five seconds in all, and stops at the first
        // command. A timeout does not fail here; the assertions that follow do.
        for (i in 0..500) if (commands.isNotEmpty()) break else { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    @Test
    fun signInPageAndRedirectAreTheConfiguredOnes() {
        val state = viewModel.state.value
        // Expects the authorize URL with the client id, the code response type, four
        // space-separated scopes encoded as %20, and a percent-encoded redirect URI.
        assertEquals(
            "http://localhost:8089/oauth/authorize?client_id=volnocas-android&response_type=code" +
                "&scope=basic%20writeloyalty%20readloyalty%20avatar&redirect_uri=http%3A%2F%2Flocalhost%3A8089%2Foauth%2Fredirect",
            state.initialUrl.toString()
        )
        // redirectFn accepts the redirect endpoint even when it carries a query, and rejects the
        // authorize page.
        assertTrue(state.redirectFn(Uri.parse("http://localhost:8089/oauth/redirect?code=x")))
        assertFalse(state.redirectFn(Uri.parse("http://localhost:8089/oauth/authorize")))
    }

    @Test
    fun aCodeSignsInAtTheServerAndStoresTheSession() {
        redirect("http://localhost:8089/oauth/redirect?code=abc123")
        // The code from the redirect is posted as JSON with appOS and an empty FCMToken, and
        // exactly one login request is made.
        assertEquals(listOf("""{"Code":"abc123","appOS":"Android","FCMToken":""}"""), logins)
        assertEquals(listOf(LoginViewModel.Command.LoggedIn), commands)
        assertEquals("session-7", credentialManager.loginToken)
        assertTrue(credentialManager.isLoggedIn())
    }

    @Test
    fun anErrorRedirectBecomesTheErrorCommandWithoutServerLogin() {
        // The error and error_description parameters become the two fields of
        // AzakOAuthManager.Error. The server is never called and no token is stored.
        redirect("http://localhost:8089/oauth/redirect?error=access_denied&error_description=denied")
        assertEquals(listOf(LoginViewModel.Command.LoginError(AzakOAuthManager.Error("access_denied", "denied"))), commands)
        assertEquals(emptyList<String>(), logins)
        assertNull(credentialManager.loginToken)
    }

    @Test
    fun anUnreachableServerBecomesTheServerErrorCommand() {
        // Stopping the server first makes the sign-in call fail to connect, which must map to a
        // single LoginToServerError.
        server.stop(0)
        redirect("http://localhost:8089/oauth/redirect?code=abc123")
        assertTrue(commands.single() is LoginViewModel.Command.LoginToServerError)
        assertFalse(credentialManager.isLoggedIn())
    }
}
