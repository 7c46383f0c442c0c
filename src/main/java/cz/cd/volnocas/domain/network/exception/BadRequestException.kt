/*
 * Wraps an HTTP 400 response with its parsed error body, and the super message becomes "Bad
 * Request" when the body or its message is null.
 */
package cz.cd.volnocas.domain.network.exception

import android.content.Context
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.network.entity.error.BadRequestError
import cz.cd.volnocas.domain.network.exception.enum_.ErrorState
import cz.ixrelia.common.network.exception.ApiClientException

class BadRequestException(val error: BadRequestError?) :
    ApiClientException(400, error?.message ?: "Bad Request") {

    override fun getUserMessage(context: Context): String {
        // The ALREADY_COMPLETED state takes priority over the server text, and a null error never
        // matches it.
        if (error?.state == ErrorState.ALREADY_COMPLETED.value) {
            return context.getString(R.string.exception_network_trip_already_completed)
        } else {
            // Otherwise shows the server message, or the forbidden string when it is missing.
            return error?.userMessage ?: context.getString(R.string.exception_network_forbidden)
        }
    }
}
