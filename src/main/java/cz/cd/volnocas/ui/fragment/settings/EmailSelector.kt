/*
 * Yields the user's email, or null when the state has no user.
 */
package cz.cd.volnocas.ui.fragment.settings

internal object EmailSelector : (SettingsState) -> String? {
    override fun invoke(state: SettingsState): String? = state.user?.email
}
