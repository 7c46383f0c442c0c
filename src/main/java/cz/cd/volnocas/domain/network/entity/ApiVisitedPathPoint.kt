/*
 * Decodes one visited path point from capitalised JSON keys; elevation is nullable, while
 * coordinates and visit date are required.
 */
package cz.cd.volnocas.domain.network.entity

import com.squareup.moshi.Json

data class ApiVisitedPathPoint(
    @param:Json(name = "DateVisited")
    val dateVisited: String,
    @param:Json(name = "Elevation")
    val elevation: Int?,
    @param:Json(name = "Lat")
    val lat: Double,
    @param:Json(name = "Lng")
    val lng: Double
)
