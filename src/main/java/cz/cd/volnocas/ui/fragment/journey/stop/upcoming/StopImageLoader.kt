/*
 * Loads the stop's image into the given ImageView with Glide, using the scope's context and the
 * shared placeholder settings.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

import android.widget.ImageView
import com.bumptech.glide.Glide
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.extension.applyPlaceholders
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

internal class StopImageLoader(
    private val scope: StateViewComponent<JourneyStopUpcomingState>.ViewScope,
    private val view: ImageView
) : (DbTripStopData?) -> Unit {
    override fun invoke(data: DbTripStopData?) {
        // Null data leaves the view untouched, so any earlier image stays shown.
        if (data != null) {
            Glide.with(scope.ctx)
                .load(data.stop.getImage(scope.ctx))
                .applyPlaceholders()
                .into(view)
        }
    }
}
