/*
 * A Room entity that stores elevation samples in trip_path_elevation, indexed by tripId for
 * lookup, with order giving each sample's position.
 */
package cz.cd.volnocas.domain.storage.local.db.model.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "trip_path_elevation",
    indices = [
        Index(value = ["elevationId"], unique = true),
        Index(value = ["tripId"])
    ],
)
data class DbTripPathElevation(
    @PrimaryKey(autoGenerate = true)
    val elevationId: Int = 0,
    val tripId: Int,
    val elevation: Double,
    val order: Int,
)
