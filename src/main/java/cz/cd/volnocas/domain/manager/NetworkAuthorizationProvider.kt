/*
 * A caller can check canAuthorize before sending, then have authorize add the session header to
 * the request builder.
 */
package cz.cd.volnocas.domain.manager

import javax.inject.Inject
import okhttp3.Request

/**
 * Signs API requests with the session id that login stored in the credentials.
 */
class NetworkAuthorizationProvider @Inject constructor(
    private val credentialManager: CredentialManager
) {

    fun canAuthorize(): Boolean = credentialManager.isLoggedIn()

    fun authorize(builder: Request.Builder) {
        // Without a token the builder is left unchanged. header replaces any value already set
        // under that name.
        credentialManager.loginToken?.let { builder.header(HEADER_SESSION_ID, it) }
    }

    companion object {
        const val HEADER_SESSION_ID = "LoginSessionId"
    }
}
