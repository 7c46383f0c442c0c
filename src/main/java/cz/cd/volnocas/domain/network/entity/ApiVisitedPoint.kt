/*
 * Holds one point as the API sends it, with Moshi reading each field from the capitalized JSON key
 * named in its annotation; date, description and coordinates may be null.
 */
package cz.cd.volnocas.domain.network.entity

import com.squareup.moshi.Json

data class ApiVisitedPoint(
    @Json(name = "Id")
    val pointId: Int,

    @Json(name = "Visited")
    val visited: Boolean,

    @Json(name = "DateVisited")
    val dateVisited: String?,

    @Json(name = "Reward")
    val reward: Int,

    @Json(name = "Name")
    val name: String,

    @Json(name = "Description")
    val description: String?,

    @Json(name = "Distance")
    val distance: Int,

    @Json(name = "Lat")
    val latitude: Double?,

    @Json(name = "Lng")
    val longitude: Double?,
)
