/*
 * Room table row for one comment on a trip, with author, text, title and Date; a commentId of 0
 * lets Room generate the key.
 */
package cz.cd.volnocas.domain.storage.local.db.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "db_trip_comment")
data class DbTripComment(
    @PrimaryKey(autoGenerate = true)
    val commentId: Int = 0,
    val tripId: Int,
    val authorName: String,
    val authorPicture: String?,
    val comment: String,
    val date: Date,
    val title: String,
)
