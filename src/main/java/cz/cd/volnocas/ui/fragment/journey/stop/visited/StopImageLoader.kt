/*
 * Loads a stop's image into an ImageView with Glide, using the scope's context both to start the
 * request and to resolve the image.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.visited

import android.widget.ImageView

import com.bumptech.glide.Glide

import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.extension.applyPlaceholders
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

class StopImageLoader(
    private val scope: StateViewComponent<JourneyStopVisitedState>.ViewScope,
    private val view: ImageView
) : (DbTripStopData?) -> Unit {
    override fun invoke(data: DbTripStopData?) {
        // Null data starts no request, so the view keeps its previous image.
        data?.let { Glide.with(scope.ctx).load(it.stop.getImage(scope.ctx)).applyPlaceholders().into(view) }
    }
}
