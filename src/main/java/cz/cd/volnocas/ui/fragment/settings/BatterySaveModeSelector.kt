/*
 * Returns the state's isBatterySaveMode flag unchanged, for a Boolean consumer.
 */
package cz.cd.volnocas.ui.fragment.settings

internal object BatterySaveModeSelector : (SettingsState) -> Boolean {
    override fun invoke(state: SettingsState): Boolean = state.isBatterySaveMode
}
