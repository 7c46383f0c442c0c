/*
 * Exposes the app settings as typed properties, each reading from and writing directly through to
 * the settings preferences provider without keeping its own copy. Six of them are boolean flags
 * covering notifications, hiding the navigation menu and battery saving. The default trip sort is
 * stored as its enum constant name and converted back into a TripSort whenever it is read.
 */
package cz.cd.volnocas.domain.storage.local.prefs

import cz.cd.volnocas.domain.model.TripSort
import cz.cd.volnocas.domain.storage.local.prefs.provider.ISettingsPrefsProvider

import javax.inject.Inject

@Suppress("unused")
class SettingsPrefsManager @Inject constructor(
    private val settingsDataPrefsProvider: ISettingsPrefsProvider,
) {

    var shouldGetNotifications: Boolean
        get() = settingsDataPrefsProvider.shouldGetNotifications
        set(value) { settingsDataPrefsProvider.shouldGetNotifications = value }

    var shouldGetNotificationsAfterDownloadingTrip: Boolean
        get() = settingsDataPrefsProvider.shouldGetNotificationsAfterDownloadingTrip
        set(value) { settingsDataPrefsProvider.shouldGetNotificationsAfterDownloadingTrip = value }

    var shouldGetNotificationWhenReachingPlayfulStop: Boolean
        get() = settingsDataPrefsProvider.shouldGetNotificationWhenReachingPlayfulStop
        set(value) { settingsDataPrefsProvider.shouldGetNotificationWhenReachingPlayfulStop = value }

    var shouldGetGeneralNotifications: Boolean
        get() = settingsDataPrefsProvider.shouldGetGeneralNotifications
        set(value) { settingsDataPrefsProvider.shouldGetGeneralNotifications = value }

    var shouldHideNavigationMenu: Boolean
        get() = settingsDataPrefsProvider.shouldHideNavigationMenu
        set(value) { settingsDataPrefsProvider.shouldHideNavigationMenu = value }

    var isBatterySaveMode: Boolean
        get() = settingsDataPrefsProvider.isBatterySaveMode
        set(value) { settingsDataPrefsProvider.isBatterySaveMode = value }

    /**
     * When no value is stored, the getter falls back to NAME, so an empty store yields
     * TripSort.NAME. A stored string that matches no TripSort constant makes valueOf throw
     * IllegalArgumentException.
     */
    var defaultTripSort: TripSort
        get() = TripSort.valueOf(settingsDataPrefsProvider.defaultTripSort ?: TripSort.NAME.name)
        set(value) { settingsDataPrefsProvider.defaultTripSort = value.name }
}
