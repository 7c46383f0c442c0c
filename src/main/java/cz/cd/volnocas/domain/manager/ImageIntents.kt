/*
 * Helpers for picking an image with a system intent, copying the chosen content into a temporary
 * JPEG in the external cache, and writing a recompressed copy that keeps the source's orientation
 * tag. Every failure path returns null rather than throwing.
 */
package cz.cd.volnocas.domain.manager

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import cz.ixrelia.common.extension.TAG
import cz.ixrelia.common.extension.toFile
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

object ImageIntents {

    private fun createImageFile(context: Context): File? {
        return try {
            // The name is pic_ plus a yyyyMMdd_HHmmss stamp. createTempFile adds random characters
            // before .jpg, so two calls in the same second still get distinct files.
            val timeStamp: String =
                SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
            val imageFileName = "pic_$timeStamp"
            // May be null when external storage is unavailable; createTempFile then falls back to
            // the system temp directory.
            val storageDir: File? = context.externalCacheDir
            File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
            )
        } catch (ex: Exception) {
            Timber.tag(TAG).w("Could not create image: ${ex.message}")
            null
        }
    }

    // create intent to select image
    fun createSelectImageIntent(): Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        return intent
    }

    // function to run from onActivityResult (if resultCode == RESULT_OK) for intent select image
    // return File (null if failed to create file)
    fun onSelectImageResultSuccess(context: Context, imageUri: Uri?): File? {
        if (imageUri == null) return null
        return getFileFromUri(context, imageUri)
    }

    private fun getFileFromUri(context: Context, imageUri: Uri): File? {
        // A null resolver or stream ends the copy with null before any file is created.
        val imageStream = context.contentResolver?.openInputStream(imageUri) ?: return null
        val imageFile = createImageFile(context)
        return if (imageFile == null) {
            null
        } else {
            imageStream.toFile(imageFile)
            imageFile
        }
    }

    fun compressImage(context: Context, image: File, quality: Int): File?{
        try {
            val bmp: Bitmap
            val out: FileOutputStream
            val compressedImageFile: File?
            val originalImagePath = image.absolutePath
            bmp = BitmapFactory.decodeFile(originalImagePath)
            compressedImageFile = createImageFile(context)
            if(compressedImageFile != null) {
                out = FileOutputStream(compressedImageFile)
                // Quality is passed straight to Bitmap.compress, which takes values from 0 to 100.
                out.use { bmp.compress(Bitmap.CompressFormat.JPEG, quality, it) }
            } else
                return null

            val listAttributes = arrayOf<String>(
                ExifInterface.TAG_ORIENTATION,
            )

            // The re-encoded JPEG carries no EXIF from the source, so the orientation tag is
            // copied over. Without it, rotated photos would show sideways.
            val exif = ExifInterface(compressedImageFile.absolutePath)
            val exif2 = ExifInterface(image.absolutePath)

            for (i in listAttributes.indices) {
                exif.setAttribute(listAttributes[i], exif2.getAttribute(listAttributes[i]))
            }

            exif.saveAttributes()

            return compressedImageFile
        } catch (e: Exception) {
            // Any failure, including a source that cannot be decoded, returns null.
            e.printStackTrace()
            return null
        }
    }
}
