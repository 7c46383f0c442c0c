/*
 * Turns a drawable, given directly or as a resource id, into a Google Maps BitmapDescriptor by
 * drawing it onto a bitmap of its intrinsic size.
 */
package cz.cd.volnocas.common.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

object BitmapManager {

    fun bitmapDescriptorFromVector(context: Context, @DrawableRes vectorResId: Int): BitmapDescriptor {
        // Throws if the resource cannot be loaded as a drawable.
        val drawable = ContextCompat.getDrawable(context, vectorResId)!!

        return bitmapDescriptorFromVector(drawable)
    }

    fun bitmapDescriptorFromVector(vectorDrawable: Drawable): BitmapDescriptor {
        // Bounds match the bitmap size so the drawing fills it exactly.
        vectorDrawable.setBounds(
            0,
            0,
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight
        )
        // Needs a positive intrinsic width and height; ARGB_8888 keeps an alpha channel.
        val bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)

        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
