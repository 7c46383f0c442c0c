/*
 * Restyles trip-stop screen text when the trip type equals the secret type's value. In that case
 * it applies the given typeface to the title, stop title, opening hours, statistics and
 * back-button text, and resizes some of them. Any other value, null included, leaves the views
 * untouched.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.visited

import android.graphics.Typeface
import android.widget.TextView

import cz.cd.volnocas.domain.network.entity.TripType
import cz.cd.volnocas.domain.view.AppButton

import kotlin.jvm.internal.Ref

internal class SecretTripStyler(
    private val tvTitle: Ref.ObjectRef<TextView>,
    private val secretTripTypeface: Typeface,
    private val tvStopTitle: Ref.ObjectRef<TextView>,
    private val tvOpeningHours: Ref.ObjectRef<TextView>,
    private val tvStatistics: Ref.ObjectRef<TextView>,
    private val btnBack: Ref.ObjectRef<AppButton>
) : (Int?) -> Unit {

    /**
     * Views are read through Ref holders at call time, so views assigned after construction still
     * get styled and unset ones are skipped.
     */
    override fun invoke(integer: Int?) {
        if (integer == TripType.SECRET.value) {
            tvTitle.element?.typeface = secretTripTypeface
            tvStopTitle.element?.typeface = secretTripTypeface
            tvStopTitle.element?.isAllCaps = true
            tvStopTitle.element?.textSize = 20F
            tvOpeningHours.element?.typeface = secretTripTypeface
            tvStatistics.element?.typeface = secretTripTypeface
            tvStatistics.element?.textSize = 13.5F
            btnBack.element?.textView?.typeface = secretTripTypeface
            btnBack.element?.textView?.textSize = 18F
        }
    }

}
