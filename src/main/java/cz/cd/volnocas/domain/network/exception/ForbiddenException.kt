/*
 * Wraps an HTTP 403 response with its parsed error body and turns it into user text from Android
 * string resources.
 */
package cz.cd.volnocas.domain.network.exception

import android.content.Context
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.network.entity.error.BadRequestError
import cz.cd.volnocas.domain.network.exception.enum_.ErrorState
import cz.ixrelia.common.network.exception.ApiClientException

class ForbiddenException(private val error: BadRequestError?) :
    ApiClientException(403, error?.message ?: "Forbidden") {

    override fun getUserMessage(context: Context): String {
        // An INVALID_USER state is shown as the unauthorized message instead of the server text.
        if (error?.state == ErrorState.INVALID_USER.value) {
            return context.getString(R.string.exception_network_unauthorized)
        } else {
            // Other states show the server message, or the forbidden string when the body or
            // message is null.
            return error?.userMessage ?: context.getString(R.string.exception_network_forbidden)
        }
    }
}
