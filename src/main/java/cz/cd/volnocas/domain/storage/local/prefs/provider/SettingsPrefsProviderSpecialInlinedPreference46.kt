/*
 * Puts a value under a key as a Long on the editor; a null or non-Long value throws at the cast.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.SharedPreferences

object SettingsPrefsProviderSpecialInlinedPreference46 : Function3<SharedPreferences.Editor, String, Any?, Unit> {
  override operator fun invoke(editor: SharedPreferences.Editor, key: String, `value`: Any?) {
    editor.putLong(key, `value` as Long)
  }
}
