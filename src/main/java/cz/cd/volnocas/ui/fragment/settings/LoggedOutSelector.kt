/*
 * Returns the negation of isLoggedIn on the state's user, always the opposite of LoggedInSelector.
 */
package cz.cd.volnocas.ui.fragment.settings

import cz.cd.volnocas.domain.extension.isLoggedIn

internal object LoggedOutSelector : (SettingsState) -> Boolean {
    override fun invoke(state: SettingsState) = !state.user.isLoggedIn
}
