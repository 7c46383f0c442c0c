/*
 * Immutable screen state holding the score, the app user and a points-transfer flag, which start
 * as null or false; currentScore stays null until a score is set.
 */
package cz.cd.volnocas.ui.fragment.user.point.statistics

import cz.cd.volnocas.domain.network.entity.ApiUserScore
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

data class UserPointStatisticsState(
    val score: ApiUserScore? = null,
    val user: AppUser? = null,
    val pointsTransferring: Boolean = false,
) {

    val currentScore get() = score?.totalScore

}
