/*
 * Turns unsuccessful HTTP responses into exceptions and returns successful ones untouched. Server
 * errors become ApiServerException. Bodies of 400, 401 and 403 responses are parsed into
 * BadRequestError through a Retrofit converter and wrapped in the matching exception. Any other
 * failure becomes an HttpException. The retrofit field is the only shared state, and it must be
 * set before the first 400, 401 or 403 response with a body is parsed.
 */
package cz.cd.volnocas.domain.network.interceptor

import com.squareup.moshi.JsonEncodingException
import cz.cd.volnocas.domain.network.entity.error.BadRequestError
import cz.cd.volnocas.domain.network.exception.BadRequestException
import cz.cd.volnocas.domain.network.exception.ForbiddenException
import cz.cd.volnocas.domain.network.exception.UnauthorizedException
import cz.ixrelia.common.extension.network.isInternalServerError
import cz.ixrelia.common.network.exception.ApiServerException
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit

@Singleton
class ErrorInterceptor @Inject constructor() : Interceptor {

    /**
     * This is read only by getBadRequestErrorConverter. Until it is assigned, any call to that
     * method throws UninitializedPropertyAccessException.
     */
    lateinit var retrofit: Retrofit

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        return if (!response.isSuccessful) {
            when {
                // This check runs first, so the body of a server error is never read or parsed.
                response.isInternalServerError() -> throw ApiServerException(response.code)
                else -> {
                    val body = response.body
                    if (body != null) {
                        try {
                            when (response.code) {
                                // Every branch throws. The converter reads the body, so an
                                // unreadable or malformed body surfaces as an IOException, which
                                // the catch below handles.
                                400 -> throw BadRequestException(getBadRequestErrorConverter().convert(body))
                                401 -> throw UnauthorizedException(getBadRequestErrorConverter().convert(body))
                                403 -> throw ForbiddenException(getBadRequestErrorConverter().convert(body))
                                else -> throw HttpException(retrofit2.Response.error<Any>(body, response))
                            }
                        } catch (exception: IOException) {
                            // Moshi reports malformed JSON as JsonEncodingException, a subtype of
                            // IOException. That case is replaced by a plain IOException with a
                            // fixed message, and all other IOExceptions are rethrown unchanged.
                            if ((exception as? JsonEncodingException) != null) {
                                throw IOException("Invalid JSON sent")
                            }
                            throw exception
                        }
                    }
                    // This line is reached only when the failed response has no body.
                    throw HttpException(retrofit2.Response.error<Any>(body, response))
                }
            }
        } else response
    }

    /**
     * A new converter is requested from retrofit on every call; nothing is cached.
     */
    private fun getBadRequestErrorConverter(): Converter<ResponseBody, BadRequestError> =
        retrofit.responseBodyConverter<BadRequestError>(BadRequestError::class.java, emptyArray())
}
