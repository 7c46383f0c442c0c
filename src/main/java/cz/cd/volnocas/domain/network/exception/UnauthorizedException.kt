/*
 * Wraps an HTTP 401 response, and the super message becomes "Unauthorized" when the body or its
 * message is null.
 */
package cz.cd.volnocas.domain.network.exception

import android.content.Context
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.network.entity.error.BadRequestError
import cz.ixrelia.common.network.exception.ApiClientException

class UnauthorizedException(private val error: BadRequestError?) :
    ApiClientException(401, error?.message ?: "Unauthorized") {

    override fun getUserMessage(context: Context): String {
        // There is no state check here, so only a missing message leads to the forbidden string.
        return error?.userMessage
            ?: context.getString(R.string.exception_network_forbidden)
    }
}
