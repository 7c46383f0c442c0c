/*
 * Turns one path coordinate with its elevation into a row linked to the stop, wrapping lat and
 * lng.
 */
package cz.cd.volnocas.domain.extension.network.entity

import cz.cd.volnocas.domain.network.entity.ApiPathPoint
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStopPathPoint
import cz.cd.volnocas.domain.storage.local.db.model.entity.embedded.DbCoordinates

fun ApiPathPoint.toDbModel(stopId: Int) = DbTripStopPathPoint(0,
        stopId,
        elevation,
        DbCoordinates(lat, lng))
