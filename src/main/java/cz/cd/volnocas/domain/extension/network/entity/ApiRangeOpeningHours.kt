/*
 * Turns a day and time range into a row whose first two numeric fields are fixed at 0.
 */
package cz.cd.volnocas.domain.extension.network.entity

import cz.cd.volnocas.domain.network.entity.ApiRangeOpeningHours
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbRangeOpeningHours

fun ApiRangeOpeningHours.toDbModel() = DbRangeOpeningHours(0,
        0,
        dayFromStr,
        dayToStr,
        timeFrom,
        timeTo)
