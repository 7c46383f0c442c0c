/*
 * Reads the string saved under the key, returning null when the key is absent.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.SharedPreferences

object SettingsPrefsProviderPreference61 : ((SharedPreferences, String) -> Any?) {
    override fun invoke(pref: SharedPreferences, iKey: String): Any? {
        return pref.getString(iKey, null)
    }
}
