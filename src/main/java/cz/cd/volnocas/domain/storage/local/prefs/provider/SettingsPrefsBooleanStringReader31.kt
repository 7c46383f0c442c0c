package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.SharedPreferences

/**
 * getBoolean throws ClassCastException if the key holds a non-Boolean value, such as a stored
 * String.
 */
internal object SettingsPrefsBooleanStringReader31 : (SharedPreferences, String) -> Any? {
    // Yields null when no value is stored under the key.
    override fun invoke(
        pref: SharedPreferences,
        iKey: String
    ): Any? = if (pref.contains(iKey)) pref.getBoolean(iKey, false) else null
}
