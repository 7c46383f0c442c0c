/*
 * Reads the raw stored entry, yielding null when it is missing or not a boolean.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.SharedPreferences

object SettingsPrefsProviderPreference9 : ((SharedPreferences, String) -> Any?) {
    override fun invoke(pref: SharedPreferences, iKey: String): Any? {
        return pref.all[iKey] as? Boolean
    }
}
