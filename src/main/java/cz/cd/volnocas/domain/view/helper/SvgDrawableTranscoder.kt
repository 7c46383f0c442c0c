/*
 * Lets Glide turn a decoded SVG resource into a PictureDrawable: the SVG is rendered into a
 * Picture, which is wrapped in a drawable and returned as a SimpleResource.
 */
package cz.cd.volnocas.domain.view.helper

import android.graphics.drawable.PictureDrawable

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

/**
 * Convert the [SVG]'s internal representation to an Android-compatible one ([Picture]).
 */
class SvgDrawableTranscoder : ResourceTranscoder<SVG, PictureDrawable> {

    override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<PictureDrawable> {
        val svg = toTranscode.get()
        // The Picture records the SVG's drawing commands, so the drawable replays them when drawn
        // instead of parsing the SVG again.
        val picture = svg.renderToPicture()
        val drawable = PictureDrawable(picture)
        return SimpleResource(drawable)
    }
}
