/*
 * Treats an OkHttp response whose status is 500 through 599 as a server error.
 */
package cz.ixrelia.common.extension.network

fun okhttp3.Response.isInternalServerError() = code in 500..599
