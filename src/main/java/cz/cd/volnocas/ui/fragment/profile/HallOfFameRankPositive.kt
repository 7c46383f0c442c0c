/*
 * Returns true only for a rank above zero; a missing rank or zero gives false.
 */
package cz.cd.volnocas.ui.fragment.profile

internal object HallOfFameRankPositive : Function1<ProfileState, Boolean> {
    override fun invoke(state: ProfileState) = state.hallOfFame?.userRank?.rank?.let { it > 0 } ?: false
}
