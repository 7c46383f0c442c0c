/*
 * Holds a train station parsed from JSON: its identifiers, its short and full names, and its
 * coordinates.
 */
package cz.cd.volnocas.domain.network.entity

import com.squareup.moshi.Json

data class ApiTrainStation(
    @Json(name = "Id") val id: Int,
    @Json(name = "Sr70") val sr70: Long,
    @Json(name = "ShortName") val shortName: String,
    @Json(name = "Name") val name: String,
    @Json(name = "Latitude") val latitude: Double,
    @Json(name = "Longitude") val longitude: Double,
)
