/*
 * Saves the value as a long under the key; it must be a non-null Long.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.SharedPreferences

object SettingsPrefsProviderPreference66 : ((SharedPreferences.Editor, String, Any?) -> Unit) {
    override fun invoke(editor: SharedPreferences.Editor, iKey: String, value: Any?) {
        editor.putLong(iKey, value as Long)
    }
}
