/*
 * Screen state for finishing a trip, with derived earned points and finish eligibility.
 */
package cz.cd.volnocas.ui.fragment.finish

import cz.cd.volnocas.domain.model.JourneyStatistics
import cz.cd.volnocas.domain.model.entity.TripSimple

data class FinishState(
    val trip: TripSimple? = null,
    val isCheckIn: Boolean,
    val statistics: JourneyStatistics? = null,
    val isLoggedIn: Boolean,
    val rating: Float = 0F,
    val comment: String? = null
) {
    val earnedPoints: Int?
        get() = trip?.let { t -> if (isCheckIn) t.reward else statistics?.points }

    /**
     * Logged-in users must give a rating above zero, while logged-out users can always finish.
     */
    val canFinishTrip: Boolean get() = !isLoggedIn || rating > 0F
}
