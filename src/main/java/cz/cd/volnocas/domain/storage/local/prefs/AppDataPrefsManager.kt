/*
 * Wraps the app-data preferences provider to read, edit and clear the navigation log and to track
 * whether the intro was passed. Each log change follows a read-modify-write order: fetch the
 * stored log or a fresh empty one, change it, then assign it back to the provider.
 */
package cz.cd.volnocas.domain.storage.local.prefs

import cz.cd.volnocas.domain.storage.local.prefs.model.NavigationLog
import cz.cd.volnocas.domain.storage.local.prefs.provider.IAppDataPrefsProvider

import javax.inject.Inject

@Suppress("unused")
class AppDataPrefsManager @Inject constructor(
    private val appDataPrefsProvider: IAppDataPrefsProvider,
) {

    /**
     * The block mutates the fetched log in place, and the assignment back to the provider
     * afterwards is what persists those changes.
     */
    fun updateNavigationLog(block: (log: NavigationLog) -> Unit) {
        val log = navigationLog
        block(log)
        appDataPrefsProvider.navigationLog = log
    }

    /**
     * Empties the item list and saves the log, so later reads return an empty log rather than the
     * old items.
     */
    fun clearNavigationLog() {
        val log = navigationLog
        log.logItems.clear()
        appDataPrefsProvider.navigationLog = log
    }

    /**
     * Falls back to a new NavigationLog when nothing is stored, so callers never receive null.
     */
    val navigationLog: NavigationLog
        get() = appDataPrefsProvider.navigationLog ?: NavigationLog()

    var isIntroPassed: Boolean
        get() = appDataPrefsProvider.isIntroPassed
        set(value) {
            appDataPrefsProvider.isIntroPassed = value
        }
}
