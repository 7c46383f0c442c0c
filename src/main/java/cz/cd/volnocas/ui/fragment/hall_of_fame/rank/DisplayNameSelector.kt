/*
 * Picks the user's display name from the state, or null without a user.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

internal object DisplayNameSelector : (HallOfFameState) -> String? {
    override fun invoke(state: HallOfFameState): String? = state.user?.displayName
}
