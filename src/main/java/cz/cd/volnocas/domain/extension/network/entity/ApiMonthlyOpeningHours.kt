/*
 * Builds a monthly opening hours record for a stop, holding the month range and its daily time
 * ranges.
 */
package cz.cd.volnocas.domain.extension.network.entity

import cz.cd.volnocas.domain.network.entity.ApiMonthlyOpeningHours
import cz.cd.volnocas.domain.storage.local.db.model.DbMonthlyOpeningHoursData
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbMonthlyOpeningHours

fun ApiMonthlyOpeningHours.toDbModel(stopId: Int): DbMonthlyOpeningHoursData = DbMonthlyOpeningHoursData().also { data ->
    data.monthlyOpeningHours = DbMonthlyOpeningHours(0,
            stopId,
            monthFromStr,
            monthToStr)
    // Range rows come from a converter that takes no id, so this holder is what groups them with
    // their month range.
    data.openingHours = openingHours.map { it.toDbModel() }.toMutableList()
}
