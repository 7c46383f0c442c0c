/*
 * Returns true when no hall-of-fame rank exists or the rank is negative; a rank of zero gives
 * false.
 */
package cz.cd.volnocas.ui.fragment.profile

internal object HallOfFameRankMissing : Function1<ProfileState, Boolean> {
    override fun invoke(state: ProfileState) = state.hallOfFame?.userRank?.rank?.let { it < 0 } ?: true
}
