/*
 * Maps the state's user, passed even when null, through the isLoggedIn extension.
 */
package cz.cd.volnocas.ui.fragment.settings

import cz.cd.volnocas.domain.extension.isLoggedIn

internal object LoggedInSelector : (SettingsState) -> Boolean {
    override fun invoke(state: SettingsState) = state.user.isLoggedIn
}
