/*
 * Base IOException for API errors that keeps the HTTP status code.
 */
package cz.ixrelia.common.network.exception

import java.io.IOException

abstract class ApiException(val statusCode : Int, message : String) : IOException(message)
