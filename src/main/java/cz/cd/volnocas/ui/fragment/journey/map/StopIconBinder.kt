/*
 * Sets an image view's background to an icon bitmap that the map UI builds from the stop's order.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

internal class StopIconBinder(
    private val imageView: ImageView,
    private val ui: JourneyMapUI,
    private val scope: StateViewComponent<JourneyMapState>.ViewScope
) : (DbTripStopData?) -> Unit {

    override fun invoke(data: DbTripStopData?) {
        // Null data leaves the previous background in place.
        data?.let {
            val bitmap = ui.getIconBitmap(scope.ctx, it.stop.order, true, false)
            // Passing the view's resources gives the drawable the screen's density.
            imageView.background = BitmapDrawable(imageView.resources, bitmap)
        }
    }
}
