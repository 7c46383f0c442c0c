package cz.cd.volnocas.domain.storage.local.prefs

import cz.cd.volnocas.domain.model.TripSort
import cz.cd.volnocas.domain.storage.local.prefs.provider.ISettingsPrefsProvider

import javax.inject.Inject

@Suppress("unused")
class SettingsPrefsManager @Inject constructor(
    private val settingsDataPrefsProvider: ISettingsPrefsProvider,
) {

    /**
     * Every property reads and writes the provider directly, with no caching, so a new value is
     * visible on the next get.
     */
    var shouldGetNotifications: Boolean
        get() = settingsDataPrefsProvider.getShouldGetNotifications()
        set(value) = settingsDataPrefsProvider.setShouldGetNotifications(value)

    var shouldGetNotificationsAfterDownloadingTrip: Boolean
        get() = settingsDataPrefsProvider.getShouldGetNotificationsAfterDownloadingTrip()
        set(value) = settingsDataPrefsProvider.setShouldGetNotificationsAfterDownloadingTrip(value)

    var shouldGetNotificationWhenReachingPlayfulStop: Boolean
        get() = settingsDataPrefsProvider.getShouldGetNotificationWhenReachingPlayfulStop()
        set(value) = settingsDataPrefsProvider.setShouldGetNotificationWhenReachingPlayfulStop(value)

    var shouldGetGeneralNotifications: Boolean
        get() = settingsDataPrefsProvider.getShouldGetGeneralNotifications()
        set(value) = settingsDataPrefsProvider.setShouldGetGeneralNotifications(value)

    var shouldHideNavigationMenu: Boolean
        get() = settingsDataPrefsProvider.getShouldHideNavigationMenu()
        set(value) = settingsDataPrefsProvider.setShouldHideNavigationMenu(value)

    var isBatterySaveMode: Boolean
        get() = settingsDataPrefsProvider.isBatterySaveMode()
        set(value) = settingsDataPrefsProvider.setBatterySaveMode(value)

    /**
     * Stored as the enum name; TripSort.valueOf throws IllegalArgumentException if the stored
     * string matches no constant, for example after a constant is renamed.
     */
    var defaultTripSort: TripSort
        get() = TripSort.valueOf(settingsDataPrefsProvider.getDefaultTripSort())
        set(value) = settingsDataPrefsProvider.setDefaultTripSort(value.name)
}
