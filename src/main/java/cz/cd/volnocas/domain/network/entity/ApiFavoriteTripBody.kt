/*
 * Request body that Moshi writes as a single TripId field.
 */
package cz.cd.volnocas.domain.network.entity

import com.squareup.moshi.Json

data class ApiFavoriteTripBody(
    @Json(name = "TripId") val tripId: Int

)
