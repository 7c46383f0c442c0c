/*
 * A Room entity that stores one label per row in trip_label, keyed by labelId, with most
 * descriptive fields optional.
 */
package cz.cd.volnocas.domain.storage.local.db.model.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "trip_label",
    indices = [
        Index(value = ["labelId"], unique = true)
    ]
)
data class DbTripLabel(
    @PrimaryKey
    val labelId: Long,
    val parentId: Long?,
    val name: String?,
    val order: Int?,

    val nameLong: String?,
    val nameSeo: String?,
    val description: String?,
    val icon: String?,
    val containsEvents: Boolean,
    val isToto: Boolean,
)
