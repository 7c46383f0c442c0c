/*
 * Loads a trip's main image into an ImageView with Glide and applies placeholders. The view
 * scope's context is used both to start Glide and to resolve the image.
 */
package cz.cd.volnocas.ui.fragment.finish

import android.widget.ImageView

import com.bumptech.glide.Glide

import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.extension.applyPlaceholders
import cz.cd.volnocas.domain.model.entity.TripSimple

internal class FinishTripImageLoader(
        private val scope: StateViewComponent<FinishState>.ViewScope,
        private val imageView: ImageView
) : (TripSimple?) -> Unit {

    override fun invoke(trip: TripSimple?) {
        // A null trip does nothing, so any image already shown stays in place.
        if (trip != null) {
            Glide.with(scope.ctx)
                    .load(trip.mainImage(scope.ctx))
                    .applyPlaceholders()
                    .into(imageView)
        }
    }
}
