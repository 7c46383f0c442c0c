/*
 * True only when a competition rank exists and is zero or above; a null at any step gives false.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

internal object CompetitionRankCheck : (HallOfFameState) -> Boolean {
    override fun invoke(state: HallOfFameState): Boolean =
            state.hallOfFame?.userRank?.rankInCompetition?.let { rank -> rank > -1 } ?: false
}
