package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.SharedPreferences

/**
 * getString throws ClassCastException if the key holds a non-String value, such as a stored
 * Boolean.
 */
internal object SettingsPrefsBooleanStringReader31 : (SharedPreferences, String) -> Any? {
    // A stored String is never a Boolean, so this always yields null.
    override fun invoke(
        pref: SharedPreferences,
        iKey: String
    ): Any? = pref.getString(iKey, null) as? Boolean
}
