package cz.cd.volnocas.domain.storage.local.db.model

import cz.cd.volnocas.domain.model.entity.MonthlyOpeningHours
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbMonthlyOpeningHours
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbRangeOpeningHours

/**
 * Fields are filled after construction; reading any member before both are set throws
 * UninitializedPropertyAccessException.
 */
class DbMonthlyOpeningHoursData : MonthlyOpeningHours {
    lateinit var monthlyOpeningHours: DbMonthlyOpeningHours
    override lateinit var openingHours: List<DbRangeOpeningHours>

    override fun getMonthFromStr(): String {
        return monthlyOpeningHours.monthFromStr
    }

    override fun getMonthToStr(): String {
        return monthlyOpeningHours.monthToStr
    }

}
