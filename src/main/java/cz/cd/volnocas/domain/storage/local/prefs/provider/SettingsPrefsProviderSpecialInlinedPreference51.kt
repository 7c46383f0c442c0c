package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.SharedPreferences

object SettingsPrefsProviderSpecialInlinedPreference51 : Function2<SharedPreferences, String, Any?> {
  /**
   * getString throws ClassCastException when the key holds a non-String value, unlike the map
   * lookups used elsewhere.
   */
  override operator fun invoke(pref: SharedPreferences, key: String): Any? {
    // A stored string is never a Boolean, so this always yields null.
    val __value = pref.getString(key, null) as? Boolean
    if (__value != null) {
      return __value
    }
    return null
  }
}
