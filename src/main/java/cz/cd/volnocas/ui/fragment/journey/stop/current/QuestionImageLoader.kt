/*
 * Shows or hides the question image view based on the stop's image URL, then loads that URL with
 * Glide.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

class QuestionImageLoader(
  private val imageView: ImageView,
  private val scope: StateViewComponent<JourneyStopCurrentState>.ViewScope
) : (DbTripStopData?) -> Unit by { stopData: DbTripStopData? ->
  val imageUrl = stopData?.stop?.questionImage
  /**
   * A null URL, including a null stop, collapses the view.
   */
  imageView.visibility = if (imageUrl == null) View.GONE else View.VISIBLE
  /**
   * The load runs in both cases, with the view scope's context.
   */
  Glide.with(scope.ctx)
      .load(imageUrl)
      .into(imageView)
}
