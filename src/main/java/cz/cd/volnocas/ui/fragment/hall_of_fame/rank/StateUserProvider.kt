/*
 * Returns the user from the state unchanged, or null when none is set.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

internal object StateUserProvider : (HallOfFameState) -> AppUser? {
    override fun invoke(state: HallOfFameState): AppUser? = state.user
}
