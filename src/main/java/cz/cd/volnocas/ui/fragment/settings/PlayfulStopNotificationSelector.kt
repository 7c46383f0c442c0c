/*
 * Returns the state's getNotificationWhenReachingPlayfulStop flag unchanged, for a Boolean
 * consumer.
 */
package cz.cd.volnocas.ui.fragment.settings

internal object PlayfulStopNotificationSelector : (SettingsState) -> Boolean {
    override fun invoke(state: SettingsState): Boolean = state.getNotificationWhenReachingPlayfulStop
}
