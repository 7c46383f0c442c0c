/*
 * Room table row for one stop within one journey, holding the chosen answer, an optional embedded
 * location and the visit and proceed timestamps.
 */
package cz.cd.volnocas.domain.storage.local.db.model.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import cz.cd.volnocas.domain.storage.local.db.model.entity.embedded.DbCoordinates
import java.util.Date

@Entity(
    tableName = "db_journey_stop",
    primaryKeys = ["journeyId", "stopId"],
    indices = [Index("answerId")]
)
data class DbJourneyStop(
    val journeyId: Int,
    val stopId: Int,
    val answerId: Int?,
    @Embedded
    val location: DbCoordinates?,
    val visitedAt: Date?,
    val proceededAt: Date?,
) {
    /**
     * Depends on visitedAt alone; proceededAt is not checked.
     */
    val hasVisited: Boolean
        get() = visitedAt != null
}
