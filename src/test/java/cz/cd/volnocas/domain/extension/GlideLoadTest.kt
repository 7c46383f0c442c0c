/*
 * Checks that an SVG file on disk, loaded by URI through the glideLoad extension, comes back as a
 * PictureDrawable whose intrinsic width matches the SVG's width attribute.
 */
package cz.cd.volnocas.domain.extension

import android.content.Context
import android.graphics.drawable.PictureDrawable
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlideLoadTest {

    @Test
    fun svgIconsDecodeThroughAndroidSvgToPictures() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val icon = File(context.cacheDir, "rank.SVG").apply {
            writeText("""<svg xmlns="http://www.w3.org/2000/svg" width="24" height="16"><rect width="24" height="16" fill="#D32F2F"/></svg>""")
        }
        // Glide's blocking get must not run on the main thread, which is the Robolectric test
        // thread, so the load runs on its own executor. The inner 20 s limit trips before the
        // outer 30 s one.
        val drawable = Executors.newSingleThreadExecutor()
            .submit<Any> { context.glideLoad(icon.toURI().toString()).submit().get(20, TimeUnit.SECONDS) }
            .get(30, TimeUnit.SECONDS)
        assertTrue(drawable is PictureDrawable)
        assertEquals(24, (drawable as PictureDrawable).intrinsicWidth)
    }
}
