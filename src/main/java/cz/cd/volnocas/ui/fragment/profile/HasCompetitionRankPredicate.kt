package cz.cd.volnocas.ui.fragment.profile

/**
 * Returns true if competition rank is available
 * */
internal object HasCompetitionRankPredicate : (ProfileState) -> Boolean {
    override fun invoke(state: ProfileState): Boolean {
        // Null or negative values mean no competition rank, so only 0 and above pass.
        return state.hallOfFame?.userRank?.rankInCompetition.let { it != null && it > -1 }
    }
}
