/*
 * Returns the state's possibly null user unchanged, as an AppUser? for any consumer.
 */
package cz.cd.volnocas.ui.fragment.settings

import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

internal object ProfileUserSelector : (SettingsState) -> AppUser? {
    override fun invoke(state: SettingsState): AppUser? = state.user
}
