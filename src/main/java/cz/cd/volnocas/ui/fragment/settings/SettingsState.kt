/*
 * Holds an immutable snapshot of the settings screen's values, taken from SettingsPrefsManager.
 * fromPrefsManager builds a first instance with no user. updateFromPrefsManager re-reads the same
 * seven preference values into a copy and keeps whatever user the current instance holds. Both
 * read the manager's properties at call time, so a state shows the preferences only as of its last
 * build or update.
 */
package cz.cd.volnocas.ui.fragment.settings

import cz.cd.volnocas.domain.model.TripSort
import cz.cd.volnocas.domain.storage.local.prefs.SettingsPrefsManager
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

/**
 * Only user, getNotifications and defaultTripSort have defaults and may be null; the four Boolean
 * flags must be passed whenever the constructor is called directly.
 */
data class SettingsState(
    val user: AppUser? = null,
    val getNotifications: Boolean? = null,
    val getNotificationsAfterDownloadingTrip: Boolean,
    val getNotificationWhenReachingPlayfulStop: Boolean,
    val getGeneralNotifications: Boolean,
    val hideNavigationMenu: Boolean,
    val isBatterySaveMode: Boolean,
    val defaultTripSort: TripSort? = null,
) {
    /**
     * Any new preference-backed field has to be read here and in fromPrefsManager alike, or one
     * path will leave it stale or at its default.
     */
    fun updateFromPrefsManager(settingsPrefsManager: SettingsPrefsManager): SettingsState {
        val prefGetNotifications = settingsPrefsManager.shouldGetNotifications
        val prefGetNotificationsAfterDownloadingTrip =
            settingsPrefsManager.shouldGetNotificationsAfterDownloadingTrip
        val prefGetNotificationWhenReachingPlayfulStop =
            settingsPrefsManager.shouldGetNotificationWhenReachingPlayfulStop
        val defaultTripSort = settingsPrefsManager.defaultTripSort
        val prefGetGeneralNotifications = settingsPrefsManager.shouldGetGeneralNotifications
        val prefHideNavigationMenu = settingsPrefsManager.shouldHideNavigationMenu
        val prefIsBatterySaveMode = settingsPrefsManager.isBatterySaveMode

        // copy returns a new instance and leaves this one unchanged; user is not listed, so it
        // carries over from the receiver.
        return copy(
            getNotifications = prefGetNotifications,
            getNotificationsAfterDownloadingTrip = prefGetNotificationsAfterDownloadingTrip,
            getNotificationWhenReachingPlayfulStop = prefGetNotificationWhenReachingPlayfulStop,
            getGeneralNotifications = prefGetGeneralNotifications,
            hideNavigationMenu = prefHideNavigationMenu,
            isBatterySaveMode = prefIsBatterySaveMode,
            defaultTripSort = defaultTripSort,
        )
    }

    companion object {
        fun fromPrefsManager(settingsPrefsManager: SettingsPrefsManager): SettingsState {
            val getNotifications =
                settingsPrefsManager.shouldGetNotifications
            val getNotificationsAfterDownloadingTrip =
                settingsPrefsManager.shouldGetNotificationsAfterDownloadingTrip
            val getNotificationWhenReachingPlayfulStop =
                settingsPrefsManager.shouldGetNotificationWhenReachingPlayfulStop
            val defaultTripSort = settingsPrefsManager.defaultTripSort
            val getGeneralNotifications = settingsPrefsManager.shouldGetGeneralNotifications
            val hideNavigationMenu = settingsPrefsManager.shouldHideNavigationMenu
            val isBatterySaveMode = settingsPrefsManager.isBatterySaveMode

            // user is always null here, so a caller that needs it has to set it afterwards, for
            // example through copy.
            return SettingsState(
                user = null,
                getNotifications = getNotifications,
                getNotificationsAfterDownloadingTrip = getNotificationsAfterDownloadingTrip,
                getNotificationWhenReachingPlayfulStop = getNotificationWhenReachingPlayfulStop,
                getGeneralNotifications = getGeneralNotifications,
                hideNavigationMenu = hideNavigationMenu,
                isBatterySaveMode = isBatterySaveMode,
                defaultTripSort = defaultTripSort,
            )
        }
    }
}
