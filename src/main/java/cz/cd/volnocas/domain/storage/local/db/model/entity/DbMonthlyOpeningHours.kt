/*
 * Room table row that gives a stop a month span as two strings, with a Long key that Room
 * generates.
 */
package cz.cd.volnocas.domain.storage.local.db.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "db_monthly_opening_hours")
data class DbMonthlyOpeningHours(
    @PrimaryKey(autoGenerate = true)
    val openingHoursId: Long = 0L,
    val stopId: Int,
    val monthFromStr: String,
    val monthToStr: String,
)
