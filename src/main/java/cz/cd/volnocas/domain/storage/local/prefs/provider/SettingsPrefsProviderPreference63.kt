/*
 * Reads the raw stored entry, yielding null when it is missing or not a string.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.SharedPreferences

object SettingsPrefsProviderPreference63 : ((SharedPreferences, String) -> Any?) {
    override fun invoke(pref: SharedPreferences, iKey: String): Any? {
        return pref.all[iKey] as? String
    }
}
