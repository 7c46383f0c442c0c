/*
 * Room row for one recorded position of a journey, linked by journeyId; @Embedded flattens
 * DbCoordinates into columns of the journey_location table.
 */
package cz.cd.volnocas.domain.storage.local.db.model.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import cz.cd.volnocas.domain.storage.local.db.model.entity.embedded.DbCoordinates
import java.util.Date

@Entity(tableName = "journey_location")
data class DbJourneyLocation(
    @PrimaryKey(autoGenerate = true)
    val locationId: Long = 0,
    val journeyId: Int,
    @Embedded
    val coordinates: DbCoordinates,
    val accuracy: Float,
    val altitude: Double,
    val visitedAt: Date
)
