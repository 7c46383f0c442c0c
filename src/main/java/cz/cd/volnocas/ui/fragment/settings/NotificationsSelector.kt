/*
 * Returns the state's nullable getNotifications flag unchanged; null reaches the consumer as is.
 */
package cz.cd.volnocas.ui.fragment.settings

internal object NotificationsSelector : (SettingsState) -> Boolean? {
    override fun invoke(state: SettingsState): Boolean? = state.getNotifications
}
