/*
 * Keeps the app's user settings in a private SharedPreferences file: notification toggles,
 * navigation menu hiding, battery save mode and the default trip sort. Each property hands a
 * storage key and a default value to the `preference` delegate, and the class supplies
 * `preferences` to meet the SharedPreferencesProvider contract.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.Context
import android.content.SharedPreferences

import cz.cd.volnocas.domain.model.TripSort
import cz.ixrelia.common.delegate.preference
import cz.ixrelia.common.delegate.SharedPreferencesProvider

/**
 * Saved values are found by these key strings, so renaming one leaves earlier saved values unread.
 */
private const val SHOULD_GET_NOTIFICATIONS = "should_get_notifications"
private const val SHOULD_GET_NOTIFICATIONS_AFTER_DOWNLOADING_TRIP = "should_get_notifications_after_downloading_trip"
private const val SHOULD_GET_NOTIFICATION_WHEN_REACHING_PLAYFUL_STOP =
    "should_get_notifications_when_reaching_playful_stop"
private const val SHOULD_GET_GENERAL_NOTIFICATIONS = "should_get_general_notifications"
private const val SHOULD_HIDE_NAVIGATION_MENU = "should_hide_navigation_menu"
private const val IS_BATTERY_SAVE_MODE = "is_battery_save_mode"
private const val DEFAULT_TRIP_SORT = "default_trip_sort"

class SettingsPrefsProvider(context: Context) : SharedPreferencesProvider, ISettingsPrefsProvider {
    /**
     * Every instance opens the same file, named by SETTINGS_DATA, so all instances see the same
     * settings.
     */
    override val preferences: SharedPreferences = context.getSharedPreferences(SETTINGS_DATA, Context.MODE_PRIVATE)

    /**
     * The notification toggles default to true, so they read as enabled until the user turns them
     * off.
     */
    override var shouldGetNotifications: Boolean by preference(SHOULD_GET_NOTIFICATIONS, true)

    override var shouldGetNotificationsAfterDownloadingTrip: Boolean by preference(
        SHOULD_GET_NOTIFICATIONS_AFTER_DOWNLOADING_TRIP,
        true
    )
    override var shouldGetNotificationWhenReachingPlayfulStop: Boolean by preference(
        SHOULD_GET_NOTIFICATION_WHEN_REACHING_PLAYFUL_STOP,
        true
    )

    override var shouldGetGeneralNotifications: Boolean by preference(SHOULD_GET_GENERAL_NOTIFICATIONS, true)
    /**
     * Menu hiding and battery save mode default to false.
     */
    override var shouldHideNavigationMenu: Boolean by preference(SHOULD_HIDE_NAVIGATION_MENU, false)
    override var isBatterySaveMode: Boolean by preference(IS_BATTERY_SAVE_MODE, false)
    /**
     * The sort is kept as an enum constant name, "NAME" by default, so code that reads it back
     * must match TripSort names.
     */
    override var defaultTripSort: String? by preference(DEFAULT_TRIP_SORT, TripSort.NAME.name)

    companion object {
        private const val SETTINGS_DATA = "settings_data"
    }
}
