/*
 * Pairs a userRank number with one ApiRank entry shown in a row.
 */
package cz.cd.volnocas.ui.viewholder.hall_of_fame

import cz.cd.volnocas.domain.network.entity.ApiHallOfFame

data class HallOfFameItem(val userRank: Int, val rankAround: ApiHallOfFame.ApiRank)
