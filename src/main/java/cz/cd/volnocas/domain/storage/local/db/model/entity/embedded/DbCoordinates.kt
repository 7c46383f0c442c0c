/*
 * Stores a coordinate pair as lat and lng columns, and can be built directly from a LatLng.
 */
package cz.cd.volnocas.domain.storage.local.db.model.entity.embedded

import androidx.room.ColumnInfo
import cz.ixrelia.common.model.LatLng

data class DbCoordinates(
    @ColumnInfo(name = "lat") val lat: Double,
    @ColumnInfo(name = "lng") val lng: Double,
) {
    /**
     * Copies latitude into lat and longitude into lng.
     */
    constructor(latLng: LatLng) : this(latLng.latitude, latLng.longitude)

}
