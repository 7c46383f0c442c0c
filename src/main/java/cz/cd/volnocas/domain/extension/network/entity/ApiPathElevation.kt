/*
 * Turns one elevation sample into a row linked to the trip, keeping its order.
 */
package cz.cd.volnocas.domain.extension.network.entity

import cz.cd.volnocas.domain.network.entity.ApiPathElevation
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripPathElevation

fun ApiPathElevation.toDbModel(tripId: Int) = DbTripPathElevation(0,
        tripId,
        elevation,
        order)
