/*
 * Contract for user settings: an optional default trip sort plus boolean flags for notification
 * kinds, menu hiding and battery saving.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

interface ISettingsPrefsProvider {

    var defaultTripSort: String?

    var shouldGetNotifications: Boolean

    var shouldGetNotificationWhenReachingPlayfulStop: Boolean

    var shouldGetNotificationsAfterDownloadingTrip: Boolean

    var shouldGetGeneralNotifications: Boolean

    var shouldHideNavigationMenu: Boolean

    var isBatterySaveMode: Boolean

}
