package cz.cd.volnocas.ui.fragment.profile

/**
 * Returns true if user rank is available
 * */
internal object HasUserRankPredicate : (ProfileState) -> Boolean {
    override fun invoke(state: ProfileState): Boolean {
        // Any missing link in the chain gives null, and a rank of -1 or below also counts as
        // unavailable.
        return state.hallOfFame?.userRank?.rank.let { it != null && it > -1 }
    }
}
