/*
 * Turns stored coordinates into the common LatLng type, copying latitude and longitude unchanged.
 */
package cz.cd.volnocas.domain.extension.storage.local.db.model.entity.embedded

import cz.cd.volnocas.domain.storage.local.db.model.entity.embedded.DbCoordinates
import cz.ixrelia.common.model.LatLng

fun DbCoordinates.toLatLng() = LatLng(
    latitude = lat,
    longitude = lng
)
