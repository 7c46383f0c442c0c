/*
 * A private predicate that is true when the settings state's user is logged in.
 */
package cz.cd.volnocas.ui.fragment.settings

import cz.cd.volnocas.domain.extension.isLoggedIn

private object IsLoggedInPredicate : (SettingsState) -> Boolean {
    override fun invoke(state: SettingsState): Boolean {
        return state.user.isLoggedIn
    }
}
