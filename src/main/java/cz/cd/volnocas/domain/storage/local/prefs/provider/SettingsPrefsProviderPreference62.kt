/*
 * Saves the value as a string under the key; non-string or null values fail the cast.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.SharedPreferences

object SettingsPrefsProviderPreference62 : ((SharedPreferences.Editor, String, Any?) -> Unit) {
    override fun invoke(editor: SharedPreferences.Editor, iKey: String, value: Any?) {
        editor.putString(iKey, value as String)
    }
}
