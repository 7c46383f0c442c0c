/*
 * Enlarges and capitalizes text for secret trips, reading views through shared reference holders
 * so any of them may still be null when invoked.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

import android.widget.TextView

import cz.cd.volnocas.domain.network.entity.TripType
import cz.cd.volnocas.domain.view.AppButton

import kotlin.jvm.internal.Ref

internal class JourneyStopUpcomingSecretTripStyler(
    private val tvStopTitle: Ref.ObjectRef<TextView>,
    private val goBackNavigation: Ref.ObjectRef<AppButton>,
    private val tvStatistics: Ref.ObjectRef<TextView>
) : (Int?) -> Unit {

    override fun invoke(tripType: Int?) {
        // Any other trip type, including null, leaves all three views as they are.
        if (tripType != TripType.SECRET.value) return

        tvStopTitle.element?.apply {
            isAllCaps = true
            textSize = 20F
        }
        goBackNavigation.element?.textView?.textSize = 18F
        tvStatistics.element?.textSize = 13.5F
    }
}
