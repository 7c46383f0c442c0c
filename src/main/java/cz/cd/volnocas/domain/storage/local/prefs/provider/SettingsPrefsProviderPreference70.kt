/*
 * Saves the value as a boolean under the key; it must be a non-null Boolean.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.SharedPreferences

object SettingsPrefsProviderPreference70 : ((SharedPreferences.Editor, String, Any?) -> Unit) {
    override fun invoke(editor: SharedPreferences.Editor, iKey: String, value: Any?) {
        editor.putBoolean(iKey, value as Boolean)
    }
}
