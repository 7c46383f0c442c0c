/*
 * Base for API errors that also produce a message for the user from a Context.
 */
package cz.ixrelia.common.network.exception

import android.content.Context

abstract class ApiClientException(statusCode: Int, apiErrorMessage : String) : ApiException(statusCode, apiErrorMessage) {

    abstract fun getUserMessage(context: Context) : String
}
