package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.SharedPreferences

/**
 * getString throws ClassCastException if the key holds a non-String value, such as a stored
 * Boolean.
 */
internal object SettingsPrefsBooleanStringReader41 : (SharedPreferences, String) -> Any? {
    // Yields the stored Boolean, or null if the key holds no Boolean.
    override fun invoke(
        pref: SharedPreferences,
        iKey: String
    ): Any? = pref.all[iKey] as? Boolean
}
