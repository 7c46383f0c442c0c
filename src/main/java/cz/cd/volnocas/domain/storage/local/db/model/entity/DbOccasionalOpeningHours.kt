/*
 * Room table row for a stop's one-off opening hours, with the date and times kept as strings to
 * implement OccasionalOpeningHours.
 */
package cz.cd.volnocas.domain.storage.local.db.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import cz.cd.volnocas.domain.model.entity.OccasionalOpeningHours

@Entity(tableName = "db_occasional_opening_hours")
data class DbOccasionalOpeningHours(
    @PrimaryKey(autoGenerate = true)
    val openingHoursId: Long = 0L,
    val stopId: Int,
    override val date: String,
    override val timeFrom: String,
    override val timeTo: String,
) : OccasionalOpeningHours
