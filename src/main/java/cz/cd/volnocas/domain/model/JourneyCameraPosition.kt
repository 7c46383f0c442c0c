/*
 * Holds a map center point and zoom level for a journey view.
 */
package cz.cd.volnocas.domain.model

import org.osmdroid.api.IGeoPoint

data class JourneyCameraPosition (
    val center: IGeoPoint,
    val zoomLevel: Double,
)
