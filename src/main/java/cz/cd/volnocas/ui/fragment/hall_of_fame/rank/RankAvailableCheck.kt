/*
 * True only when the user's overall rank exists and is zero or above; otherwise false.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

internal object RankAvailableCheck : (HallOfFameState) -> Boolean {
    override fun invoke(state: HallOfFameState): Boolean =
            state.hallOfFame?.userRank?.rank?.let { rank -> rank > -1 } ?: false
}
