/*
 * Picks the user's email from the state, or null when no user is set.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

internal object EmailSelector : (HallOfFameState) -> String? {
    override fun invoke(state: HallOfFameState): String? = state.user?.email
}
