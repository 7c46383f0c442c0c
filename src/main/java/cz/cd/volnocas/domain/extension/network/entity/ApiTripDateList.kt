/*
 * Turns one trip date entry into a row linked to the trip, keeping its strings.
 */
package cz.cd.volnocas.domain.extension.network.entity

import cz.cd.volnocas.domain.network.entity.ApiTripDateList
import cz.cd.volnocas.domain.storage.local.db.model.DbTripDate

fun ApiTripDateList.toDbModel(tripId: Int) = DbTripDate(0,
        tripId,
        startDateStr,
        endDateStr,
        tripDateStr)
