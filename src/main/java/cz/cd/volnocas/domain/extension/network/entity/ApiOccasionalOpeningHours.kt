/*
 * Turns one dated opening exception into a row tied to the stop, keeping its date and times.
 */
package cz.cd.volnocas.domain.extension.network.entity

import cz.cd.volnocas.domain.network.entity.ApiOccasionalOpeningHours
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbOccasionalOpeningHours

fun ApiOccasionalOpeningHours.toDbModel(stopId: Int) = DbOccasionalOpeningHours(0,
        stopId,
        date,
        timeFrom,
        timeTo)
