/*
 * Holds the competition shown on the detail screen, null until Init arrives.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.competition

import cz.cd.volnocas.domain.network.entity.ApiCompetition

data class CompetitionState(
    val competition: ApiCompetition? = null
)
