/*
 * Teaches Glide to decode an InputStream into an SVG with SvgDecoder and to turn that SVG into a
 * PictureDrawable with SvgDrawableTranscoder.
 */
package cz.cd.volnocas.domain.view.helper

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import com.caverock.androidsvg.SVG
import java.io.InputStream

/**
 * The app's Glide module: registers the SVG decoding that [glideLoad][cz.cd.volnocas.domain.extension.glideLoad]
 * asks for with PictureDrawable requests.
 */
@GlideModule
class SvgModule : AppGlideModule() {

    /**
     * register adds the SVG-to-PictureDrawable transcoder. append puts the stream decoder after
     * the decoders Glide already has for InputStream, so those are tried first.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.register(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
            .append(InputStream::class.java, SVG::class.java, SvgDecoder())
    }
}
