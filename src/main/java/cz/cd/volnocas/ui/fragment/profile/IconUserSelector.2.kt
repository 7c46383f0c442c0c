package cz.cd.volnocas.ui.fragment.profile

import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

/**
 * Returns user from state
 */
internal object IconUserSelector : (ProfileState) -> AppUser? {
    /**
     * Supplies the user for the icon binding.
     */
    override fun invoke(state: ProfileState): AppUser? = state.user
}
