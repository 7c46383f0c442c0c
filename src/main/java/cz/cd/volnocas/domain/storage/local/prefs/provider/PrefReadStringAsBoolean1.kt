package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.SharedPreferences

/**
 * Reads with a null default, so an absent key gives null rather than a fallback.
 */
object PrefReadStringAsBoolean1 : (SharedPreferences, String) -> Boolean? {
    override fun invoke(pref: SharedPreferences, key: String): Boolean? {
        // A String result never casts to Boolean
        return pref.getString(key, null) as? Boolean
    }
}
