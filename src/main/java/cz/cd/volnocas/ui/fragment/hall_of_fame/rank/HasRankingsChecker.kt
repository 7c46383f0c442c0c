/*
 * Reports true only when a hall of fame is loaded and both its first-ranks list and its
 * ranks-around list are non-empty. One empty list is enough to return false.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

object HasRankingsChecker : (HallOfFameState) -> Boolean {
    override fun invoke(state: HallOfFameState): Boolean {
        val hallOfFame = state.hallOfFame
        return hallOfFame != null
                && !hallOfFame.userRank.firstRanks.isEmpty()
                && !hallOfFame.userRank.ranksAround.isEmpty()
    }
}
