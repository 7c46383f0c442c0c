/*
 * Saves the value as a float under the key; it must be a non-null Float.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.SharedPreferences

object SettingsPrefsProviderPreference68 : ((SharedPreferences.Editor, String, Any?) -> Unit) {
    override fun invoke(editor: SharedPreferences.Editor, iKey: String, value: Any?) {
        editor.putFloat(iKey, value as Float)
    }
}
