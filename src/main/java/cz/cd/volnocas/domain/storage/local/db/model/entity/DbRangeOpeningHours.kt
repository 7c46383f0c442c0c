/*
 * Room table row for one day span and time span that implements RangeOpeningHours, keyed by its
 * own generated rangeHoursId.
 */
package cz.cd.volnocas.domain.storage.local.db.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import cz.cd.volnocas.domain.model.entity.RangeOpeningHours

@Entity(tableName = "db_range_opening_hours")
data class DbRangeOpeningHours(
    @PrimaryKey(autoGenerate = true)
    val rangeHoursId: Long = 0L,
    val openingHoursId: Long,
    override val dayFromStr: String,
    override val dayToStr: String,
    override val timeFrom: String,
    override val timeTo: String,
) : RangeOpeningHours
