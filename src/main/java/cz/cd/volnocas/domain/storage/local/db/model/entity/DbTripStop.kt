/*
 * A Room entity for one stop of a trip in trip_stop, with its location embedded as columns and its
 * media kept only as names. The helper methods turn a name into a Uri by building an AssetManager,
 * asking it for the TripAssetManager of this stop's tripId and looking the file up there. A name
 * that can't be resolved yields null.
 */
package cz.cd.volnocas.domain.storage.local.db.model.entity

import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import cz.cd.volnocas.domain.manager.AssetManager
import cz.cd.volnocas.domain.manager.TripAssetManager
import cz.cd.volnocas.domain.storage.local.db.model.entity.embedded.DbCoordinates

@Entity(
    tableName = "trip_stop",
    indices = [
        Index(value = ["stopId"], unique = true),
        Index(value = ["tripId"])
    ],
)
data class DbTripStop(
    @PrimaryKey
    val stopId: Int,
    val tripId: Int,
    val description: String?,
    val extraImages: List<String>,
    val image: String?,
    @Embedded val location: DbCoordinates,
    val motivation: String?,
    val motivationLong: String?,
    val name: String,
    val order: Int,
    val isHidden: Boolean,
    val questionHint: String?,
    val questionReward: Int,
    val questionText: String?,
    val questionImage: String?,
    val reward: Int,
    val tolerance: Int,
    val distance: Int?,
    val audio: String?
) {
    /**
     * This is created anew on each call, so getExtraImages builds one per extra image name.
     */
    private fun getTripAssetManager(context: Context): TripAssetManager =
        AssetManager(context)
            .getTripAssetManager(tripId)

    fun getImage(context: Context): Uri? =
        image?.let {
            getTripAssetManager(context)
                .getImage(image)
                ?.toUri()
        }

    fun getQuestionImage(context: Context): Uri? =
        questionImage?.let {
            getTripAssetManager(context)
                .getImage(it)
                ?.toUri()
        }

    /**
     * Keeps the order of extraImages but drops names that resolve to nothing, so the result can be
     * shorter than the list.
     */
    fun getExtraImages(context: Context): List<Uri> =
        extraImages
            .mapNotNull { imageName ->
                getTripAssetManager(context)
                    .getImage(imageName)
                    ?.toUri()
            }

    fun getAudioUri(context: Context): Uri? =
        audio?.let {
            getTripAssetManager(context)
                .getAudio(it)
                ?.toUri()
        }

    /**
     * Only questionText is checked: a null, empty or whitespace-only text means no question,
     * whatever questionHint or questionReward hold.
     */
    fun hasQuestion(): Boolean =
        !questionText.isNullOrBlank()
}
