/*
 * OkHttp interceptor that copies every outgoing request with fixed headers and passes the copy
 * down the chain.
 */
package cz.cd.volnocas.domain.network.interceptor

import java.util.Locale
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers every API request carries: JSON answers, in the device's language.
 */
class DefaultHeaderInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Accept", "application/json")
            .header("Accept-Language", Locale.getDefault().language)
            .build()
        return chain.proceed(request)
    }
}
