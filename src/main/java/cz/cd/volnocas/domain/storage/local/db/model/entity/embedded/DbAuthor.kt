/*
 * Author id, name, optional avatar, rank and rank title stored as columns; the author_ prefix
 * keeps them apart from a host entity's columns.
 */
package cz.cd.volnocas.domain.storage.local.db.model.entity.embedded

import androidx.room.ColumnInfo

data class DbAuthor(
    @ColumnInfo(name = "author_id") val id: String,
    @ColumnInfo(name = "author_name") val name: String,
    @ColumnInfo(name = "author_avatar") val avatar: String?,
    @ColumnInfo(name = "author_rank") val rank: Int,
    @ColumnInfo(name = "author_rank_title") val rankTitle: String,
)
