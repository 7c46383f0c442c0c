/*
 * Returns the state's possibly null user unchanged, matching the input type PointsTextBinder
 * expects.
 */
package cz.cd.volnocas.ui.fragment.settings

import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

internal object PointsUserSelector : (SettingsState) -> AppUser? {
    override fun invoke(state: SettingsState): AppUser? = state.user
}
