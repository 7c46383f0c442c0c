package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.SharedPreferences

object SettingsPrefsProviderSpecialInlinedPreference51 : Function2<SharedPreferences, String, Any?> {
  /**
   * getString throws ClassCastException when the key holds a non-String value, unlike the map
   * lookups used elsewhere.
   */
  override operator fun invoke(pref: SharedPreferences, key: String): Any? {
    // Read through the map so a missing key or a non-Boolean value yields null.
    val __value = pref.all[key] as? Boolean
    if (__value != null) {
      return __value
    }
    return null
  }
}
