/*
 * Returns the Boolean stored under a key, or null when none exists; an Int or String under that
 * key also gives null.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.SharedPreferences

object SettingsPrefsProviderSpecialInlinedPreference5 : Function2<SharedPreferences, String, Any?> {
  override operator fun invoke(pref: SharedPreferences, key: String): Any? {
    val __value = pref.all[key] as? Boolean
    if (__value != null) {
      return __value
    }
    return null
  }
}
