/*
 * Carries the API's error body, where every field is nullable, and userMessage simply passes the
 * server message through unchanged.
 */
package cz.cd.volnocas.domain.network.entity.error

import com.squareup.moshi.Json

data class BadRequestError(
    @Json(name = "State")
    val state: Int?,

    @Json(name = "StateTitle")
    val stateTitle: String?,

    @Json(name = "Message")
    val message: String?,
) {
    val userMessage
        get() = message
}
