/*
 * Adds authorization to outgoing requests whenever the provider says it can, and passes other
 * requests through unchanged. If a ForbiddenException comes back from further down the chain, the
 * user is logged out and the request is sent once more in its original form.
 */
package cz.cd.volnocas.domain.network.interceptor

import cz.cd.volnocas.domain.manager.CredentialManager
import cz.cd.volnocas.domain.manager.NetworkAuthorizationProvider
import cz.cd.volnocas.domain.network.exception.ForbiddenException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class AuthorizationInterceptor @Inject constructor(
    private val authProvider: NetworkAuthorizationProvider,
    private val credentialManager: CredentialManager,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = if (authProvider.canAuthorize()) {
            with(chain.request().newBuilder()) {
                authProvider.authorize(this)
                val newRequest = build()
                try {
                    chain.proceed(newRequest)
                } catch (exception: ForbiddenException) {
                    // The retry uses chain.request(), which is the request as received, so none of
                    // what authorize added to the builder is sent. A second ForbiddenException is
                    // not caught here.
                    credentialManager.logOutUser()
                    val retryRequest = chain.request()
                    chain.proceed(retryRequest)
                }
            }
        } else {
            chain.proceed(chain.request())
        }
        return response
    }
}
