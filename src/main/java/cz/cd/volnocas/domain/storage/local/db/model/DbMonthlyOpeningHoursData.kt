/*
 * A Room relation result that exposes a stored monthly opening-hours row and its range rows
 * through the MonthlyOpeningHours interface. The month bounds are read from the embedded row.
 */
package cz.cd.volnocas.domain.storage.local.db.model

import androidx.room.Embedded
import androidx.room.Relation
import cz.cd.volnocas.domain.model.entity.MonthlyOpeningHours
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbMonthlyOpeningHours
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbRangeOpeningHours

class DbMonthlyOpeningHoursData : MonthlyOpeningHours {
    @Embedded lateinit var monthlyOpeningHours: DbMonthlyOpeningHours
    /**
     * Room fills this with every range row whose openingHoursId matches the embedded row's
     * openingHoursId.
     */
    @Relation(parentColumn = "openingHoursId", entityColumn = "openingHoursId")
    override lateinit var openingHours: List<DbRangeOpeningHours>

    override val monthFromStr: String
        get() = monthlyOpeningHours.monthFromStr

    override val monthToStr: String
        get() = monthlyOpeningHours.monthToStr

}
