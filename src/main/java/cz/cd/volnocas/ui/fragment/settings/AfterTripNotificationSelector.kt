/*
 * Returns the state's getNotificationsAfterDownloadingTrip flag unchanged, for a Boolean consumer.
 */
package cz.cd.volnocas.ui.fragment.settings

internal object AfterTripNotificationSelector : (SettingsState) -> Boolean {
    override fun invoke(state: SettingsState): Boolean = state.getNotificationsAfterDownloadingTrip
}
