/*
 * Restyles the current-stop views with a given typeface when the trip type equals the secret type
 * value. The views are held in Ref.ObjectRef holders and read at each call, so they can be
 * assigned after the applier is built, and any still null are skipped.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import android.graphics.Typeface
import android.widget.TextView

import cz.cd.volnocas.domain.network.entity.TripType
import cz.cd.volnocas.domain.view.AppButton

import kotlin.jvm.internal.Ref

class SecretTripTypefaceApplier(
        private val tvTitle: Ref.ObjectRef<TextView?>,
        private val secretTripTypeface: Typeface,
        private val tvStopTitle: Ref.ObjectRef<TextView?>,
        private val tvQuestionTitle: Ref.ObjectRef<TextView?>,
        private val tvQuestionPoints: Ref.ObjectRef<TextView?>,
        private val btnFinish: Ref.ObjectRef<AppButton?>
) : (Int?) -> Unit {

    override fun invoke(integer: Int?) {
        // Any other type, or null, leaves every view unchanged, and nothing here undoes styling
        // applied by an earlier secret call.
        if (integer == TripType.SECRET.value) {
            tvTitle.element?.typeface = secretTripTypeface

            tvStopTitle.element?.typeface = secretTripTypeface
            tvStopTitle.element?.isAllCaps = true
            // The float setter takes scaled pixels (sp).
            tvStopTitle.element?.textSize = 20f

            tvQuestionTitle.element?.typeface = secretTripTypeface
            tvQuestionPoints.element?.typeface = secretTripTypeface

            btnFinish.element?.textView?.typeface = secretTripTypeface
        }
    }
}
