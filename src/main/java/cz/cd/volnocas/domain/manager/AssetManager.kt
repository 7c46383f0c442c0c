/*
 * Gives each trip its own folder under the app's private files directory, and deletes one trip's
 * folder or all of them.
 */
package cz.cd.volnocas.domain.manager

import android.content.Context
import java.io.File
import javax.inject.Inject

/**
 * Manager to let trip specific assets have designated cache space
 *
 */
class AssetManager @Inject constructor(context: Context) {

    companion object {
        private const val dirName = "assets"
    }

    /**
     * Created when the manager is built. A trip folder is only named here and not created; for
     * example, trip 42 maps to assets/42.
     */
    private val baseDir = File(context.filesDir, dirName).apply { mkdirs() }

    private fun tripDir(tripId: Int) = File(baseDir, tripId.toString())

    fun getTripAssetManager(tripId: Int): TripAssetManager {
        return TripAssetManager(tripDir(tripId))
    }

    /**
     *  Clear all
     *
     */
    fun deleteAllTripAssets() = baseDir.deleteRecursively()


    fun deleteTripAssets(tripId: Int) = tripDir(tripId).deleteRecursively()
}
