/*
 * Loads the stop's image into a view with Glide, using the placeholders from applyPlaceholders.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import com.bumptech.glide.Glide
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.extension.applyPlaceholders
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData
import android.widget.ImageView

class StopImageLoader(
  private val scope: StateViewComponent<JourneyStopCurrentState>.ViewScope,
  private val view: ImageView
) : (DbTripStopData?) -> Unit by lambda@{ data: DbTripStopData? ->
  if (data == null) return@lambda
  /**
   * Null data returns early, so the image already shown stays. The image source comes from the
   * stop's getImage with the scope context.
   */
  Glide.with(scope.ctx)
      .load(data.stop.getImage(scope.ctx))
      .applyPlaceholders()
      .into(view)
}
