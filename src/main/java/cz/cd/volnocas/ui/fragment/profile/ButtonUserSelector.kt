/*
 * Returns the ProfileState's user as is, which may be null.
 */
package cz.cd.volnocas.ui.fragment.profile

import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

internal object ButtonUserSelector : (ProfileState) -> AppUser? {
    override fun invoke(state: ProfileState): AppUser? = state.user
}
