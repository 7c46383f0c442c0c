/*
 * A Room entity that stores path points for a stop in trip_stop_path_point, each with an elevation
 * and embedded coordinates, indexed by stopId.
 */
package cz.cd.volnocas.domain.storage.local.db.model.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import cz.cd.volnocas.domain.storage.local.db.model.entity.embedded.DbCoordinates

@Entity(
    tableName = "trip_stop_path_point",
    indices = [
        Index("answerId", unique = true),
        Index(value = ["stopId"])
    ]
)
data class DbTripStopPathPoint(
    @PrimaryKey(autoGenerate = true)
    val answerId: Int = 0,
    val stopId: Int,
    val elevation: Int,
    @Embedded val location: DbCoordinates
)
