/*
 * Loads the template's interactive image URL, resolved with the view scope's context, into the
 * given ImageView using Glide.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.widget.ImageView

import com.bumptech.glide.Glide

import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

internal class ImageTemplateBinder(
        private val imageView: ImageView,
        private val scope: StateViewComponent<TripDetailItemState>.ViewScope
) : (ApiFullTemplate?) -> Unit by ({
    /**
     * A null template still starts a load, with a null model, instead of skipping it.
     */
    Glide.with(imageView)
            .load(it?.interactiveImageUrl(scope.ctx))
            .into(imageView)
})
