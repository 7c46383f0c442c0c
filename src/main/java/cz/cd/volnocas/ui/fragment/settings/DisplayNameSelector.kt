/*
 * Yields the user's displayName, or null when the state has no user.
 */
package cz.cd.volnocas.ui.fragment.settings

internal object DisplayNameSelector : (SettingsState) -> String? {
    override fun invoke(state: SettingsState): String? = state.user?.displayName
}
