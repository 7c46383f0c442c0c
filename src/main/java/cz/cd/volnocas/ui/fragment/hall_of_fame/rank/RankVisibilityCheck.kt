/*
 * Returns true when the overall rank exists and is not negative, and false in every other case.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

internal object RankVisibilityCheck : (HallOfFameState) -> Boolean {
    override fun invoke(state: HallOfFameState): Boolean =
            state.hallOfFame?.userRank?.rank?.let { rank -> rank > -1 } ?: false
}
