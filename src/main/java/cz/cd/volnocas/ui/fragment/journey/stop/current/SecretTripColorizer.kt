/*
 * Colours the question title and points for secret trips. It reads both views through reference
 * holders, so the views can be assigned after this colorizer is built.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import android.widget.TextView
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.network.entity.TripType
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.textColorResource

class SecretTripColorizer(
  private val tvQuestionTitle: Ref.ObjectRef<TextView?>,
  private val tvQuestionPoints: Ref.ObjectRef<TextView?>
) : (Int?) -> Unit by lambda@{ tripType: Int? ->
  val isSecret = (tripType == TripType.SECRET.value)
  /**
   * For non-secret or null trip types nothing changes, so the existing colours stay.
   */
  if (isSecret) {
    tvQuestionTitle.element
        ?.textColorResource = R.color.blueCommonLight
    tvQuestionPoints.element
        ?.textColorResource = R.color.blueCommonLight
  }
}
