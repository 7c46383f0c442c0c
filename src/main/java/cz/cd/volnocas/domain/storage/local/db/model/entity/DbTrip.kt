/*
 * Room entity for one stored trip, with author columns embedded unprefixed and start-point
 * coordinates embedded under a "start_point_" column prefix. Methods that take a Context turn
 * stored image and audio names into local files through an asset manager scoped to this trip's
 * tripId. When a file is found, it is wrapped as a file Uri. The remaining getters expose the
 * author and start-point data.
 */
package cz.cd.volnocas.domain.storage.local.db.model.entity

import android.content.Context
import android.net.Uri
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import cz.cd.volnocas.domain.extension.storage.local.db.model.entity.embedded.toLatLng
import cz.cd.volnocas.domain.manager.AssetManager
import cz.cd.volnocas.domain.manager.TripAssetManager
import cz.cd.volnocas.domain.storage.local.db.model.entity.embedded.DbAuthor
import cz.cd.volnocas.domain.storage.local.db.model.entity.embedded.DbCoordinates
import java.io.File
import java.util.Date

@Entity
data class DbTrip(
    @PrimaryKey
    val tripId: Int,
    @Embedded
    val author: DbAuthor,
    val distance: Int,
    val expectedDuration: Int,
    val isDone: Boolean,
    val isGeneric: Boolean,
    val location: String,
    val name: String,
    val userRating: Int,
    val boughtAt: Date?,
    val createdAt: Date,
    val description: String,
    val descriptionLong: String?,
    val downloadCount: Int,
    val endPointName: String?,
    val fileSize: Long,
    val language: String,
    val lastVisit: Date?,
    val mapPictureUri: Uri?,
    val maxZoom: Int,
    val pointCount: Int,
    val price: Double,
    val reward: Int,
    val securityAdvice: String,
    val seo: String,
    @Embedded(prefix = "start_point_")
    val startPointCoordinates: DbCoordinates,
    val startPointName: String?,
    val totalReward: Int,
    val difficulty: Int,
    val mainImage: String?,
    val osmTiles: String,
    val tripLabels: List<Long>,
    val distanceToStart: Int,
    val routeHidden: Boolean,
    val sponsor: String?,
    val sponsorLogoId: Int?,
    val sponsorUrl: String?,
    val version: Int,
    val extraImageIds: List<Int>,
    val dateInserted: Date = Date(),
    val audio: String?,
    val tripType: Int?,
    val isPlayful: Boolean
) {

    /**
     * Alias for the primary key, so callers can read an id without naming tripId.
     */
    val id get() = tripId

    /**
     * Converted from the embedded coordinates on every access rather than cached.
     */
    val startPoint get() = startPointCoordinates.toLatLng()

    /**
     * Creates a fresh AssetManager on every call and scopes it to this trip's tripId.
     */
    private fun getTripAssetManager(context: Context): TripAssetManager {
        return AssetManager(context).getTripAssetManager(tripId)
    }

    /**
     * Returns null when mainImage is null or the asset manager finds no file for that name.
     */
    fun mainImage(context: Context): Uri? {
        return mainImage?.let { getTripAssetManager(context).getImage(it)?.let(Uri::fromFile) }
    }

    /**
     * Performs exactly the same lookup as mainImage(context), so it yields the same file Uri.
     */
    fun mainImageThumbnail(context: Context): Uri? {
        return mainImage?.let { getTripAssetManager(context).getImage(it)?.let(Uri::fromFile) }
    }

    /**
     * Returns the stored mapPictureUri as is, without any asset lookup.
     */
    fun mapPicture(context: Context): Uri? {
        return mapPictureUri
    }

    /**
     * Resolves the audio name to a local file, then wraps it with Uri.fromFile.
     */
    fun getMainAudioUri(context: Context): Uri? {
        return audio?.let { getTripAssetManager(context).getAudio(it)?.let(Uri::fromFile) }
    }

    /**
     * Same lookup as getMainAudioUri, but returns the File itself.
     */
    fun getMainAudioFile(context: Context): File? {
        return audio?.let { getTripAssetManager(context).getAudio(it) }
    }

    val authorId get() = author.id
    val authorName get() = author.name
    val authorRank get() = author.rank
    val authorRankTitle get() = author.rankTitle
    /**
     * Mirrors createdAt.
     */
    val updatedAt get() = createdAt
}
