/*
 * Holds one point-history entry as the item that the point statistics row is bound to.
 */
package cz.cd.volnocas.ui.viewholder.user.point.statistics

import cz.cd.volnocas.domain.network.entity.ApiHistoryPoint

data class UserPointStatisticsItem(val apiPoint: ApiHistoryPoint)
