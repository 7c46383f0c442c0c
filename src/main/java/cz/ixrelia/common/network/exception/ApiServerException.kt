/*
 * API error for server failures; its message includes the status code.
 */
package cz.ixrelia.common.network.exception

class ApiServerException(statusCode : Int) : ApiException(statusCode, "Server error: $statusCode")
