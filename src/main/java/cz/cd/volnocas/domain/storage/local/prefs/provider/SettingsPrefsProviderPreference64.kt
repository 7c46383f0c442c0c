/*
 * Saves the value as an int under the key; it must be a non-null Int.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.SharedPreferences

object SettingsPrefsProviderPreference64 : ((SharedPreferences.Editor, String, Any?) -> Unit) {
    override fun invoke(editor: SharedPreferences.Editor, iKey: String, value: Any?) {
        editor.putInt(iKey, value as Int)
    }
}
