/*
 * Maps a trip's downloaded assets to files under one trip directory, with maps, images and audio
 * in separate subfolders. Image and audio files are named by the MD5 hex of their source URL, so
 * the same URL always resolves to the same path. The map is a single fixed archive per trip.
 * getFileForType returns a target path whether or not the file exists, while the has and get
 * methods only report files already on disk.
 */
package cz.cd.volnocas.domain.manager

import cz.cd.volnocas.common.extension.isValidZip
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

class TripAssetManager(
    private val tripDir: File
) {

    companion object {
        private const val mapsDirName = "maps"
        private const val imageDirName = "image"
        private const val audioDirName = "audio"
    }

    /**
     * mkdirs runs once, on first read of the property, so the folder exists before any path inside
     * it is used.
     */
    private val mapDir by lazy {
        // maps
        File(tripDir, mapsDirName).apply {
            mkdirs()
        }
    }

    private val imageDir by lazy {
        //images
        File(tripDir, imageDirName).apply {
            mkdirs()
        }
    }

    private val audioDir by lazy {
        //audio
        File(tripDir, audioDirName).apply {
            mkdirs()
        }
    }

    private fun fileForMapArchive(): File = File(mapDir, "map.zip")

    fun getMapArchive(): File? {
        val file = fileForMapArchive()
        return if (file.exists()) {
            file
        } else {
            null
        }
    }

    fun hasValidMapArchive(): Boolean {
        val mapFile = getMapArchive()
        // A missing archive short-circuits to false; an existing one must also pass isValidZip.
        return mapFile != null && mapFile.isValidZip()
    }

    private fun fileForImage(url: String): File = File(imageDir, url.md5())

    fun hasImage(url: String): Boolean {
        val file = fileForImage(url)
        return file.exists()
    }

    fun getImage(url: String): File? {
        val file = fileForImage(url)
        return if (file.exists()) {
            file
        } else {
            null
        }
    }

    private fun fileForAudio(url: String): File = File(audioDir, url.md5())

    fun hasAudio(url: String): Boolean {
        val file = fileForAudio(url)
        return file.exists()
    }

    fun getAudio(url: String): File? {
        val file = fileForAudio(url)
        return if (file.exists()) {
            file
        } else {
            null
        }
    }

    enum class AssetType {
        MAP,
        IMAGE,
        AUDIO
    }

    /**
     * For MAP the url is ignored, because each trip has only one map archive.
     */
    fun getFileForType(type: AssetType, url: String) = when (type) {
        AssetType.MAP -> fileForMapArchive()
        AssetType.IMAGE -> fileForImage(url)
        AssetType.AUDIO -> fileForAudio(url)
    }

    /**
     * BigInteger(1, ...) reads the digest as a positive number. toString(16) drops leading zeros,
     * so a name can be shorter than 32 characters, but it is still the same for a given URL.
     */
    private fun String.md5(): String {
        val md = MessageDigest.getInstance("MD5")
        return BigInteger(1, md.digest(toByteArray())).toString(16)
    }
}
