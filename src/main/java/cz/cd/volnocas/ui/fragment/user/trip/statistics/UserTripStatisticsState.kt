/*
 * Screen state: statistics and user both stay null until the view model fills them in.
 */
package cz.cd.volnocas.ui.fragment.user.trip.statistics

import cz.cd.volnocas.domain.network.entity.ApiUserTripStatistics
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

data class UserTripStatisticsState(
    val statistics: ApiUserTripStatistics? = null,
    val user: AppUser? = null
)
