/*
 * Builds the OAuth authorize URL from string resources and reads the redirect that comes back. A
 * validator spots the redirect URI, then the code or the error fields are pulled from its query.
 */
package cz.cd.volnocas.domain.manager

import android.content.Context
import android.net.Uri
import cz.cd.volnocas.R
import javax.inject.Inject

class AzakOAuthManager @Inject constructor(context: Context) {

    companion object {
        private const val path = "authorize"
        private const val responseType = "code"
        private const val scope = "basic writeloyalty readloyalty avatar"
    }

    private val baseUrl = context.getString(R.string.cd_oauth_base_url)
    private val clientId = context.getString(R.string.cd_oauth_client_id)
    private val redirectUri = context.getString(R.string.cd_oauth_redirect_uri)

    private val baseUri by lazy {
        Uri.parse(baseUrl)
    }

    /**
     * Rebuilt on each read. Uri.Builder percent-encodes the values, so the space-separated scope
     * becomes one encoded parameter after client_id and response_type=code.
     */
    val authorizeUrl: Uri
        get() = baseUri.buildUpon()
            .appendPath(path)
            .appendQueryParameter("client_id", clientId)
            .appendQueryParameter("response_type", responseType)
            .appendQueryParameter("scope", scope)
            .appendQueryParameter("redirect_uri", redirectUri)
            .build()

    /**
     * Plain string prefix test, so any URL that begins with the redirect URI counts as a match,
     * whatever query follows.
     */
    fun provideValidateFunction(): (Uri) -> Boolean = {
        it.toString().startsWith(redirectUri)
    }

    fun getCodeFromUrl(url: Uri) = url.getQueryParameter("code")

    fun getError(url: Uri) = Error(
        error = url.getQueryParameter("error"),
        description = url.getQueryParameter("error_description")
    )

    data class Error(
        val error: String?,
        val description: String?
    ) {
        fun getUserMessage(context: Context): String {
            // Only access_denied gets its own message; any other value, null included, falls back
            // to the generic sign-in error.
            return when (error) {
                "access_denied" -> context.getString(R.string.login_oauth_access_denied)
                else -> context.getString(R.string.login_oauth_sign_in_error)

            }
        }
    }
}
