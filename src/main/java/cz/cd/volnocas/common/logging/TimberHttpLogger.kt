/*
 * Sends each OkHttp logging line to Timber at info level.
 */
package cz.cd.volnocas.common.logging

import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

class TimberHttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Timber.i(message)
    }
}
