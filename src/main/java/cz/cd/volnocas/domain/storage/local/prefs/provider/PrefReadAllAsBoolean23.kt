/*
 * Returns the Boolean stored under key, or null when the key is absent or holds another type.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.SharedPreferences

object PrefReadAllAsBoolean23 : (SharedPreferences, String) -> Boolean? {
    override fun invoke(pref: SharedPreferences, key: String): Boolean? {
        return pref.all[key] as? Boolean
    }
}
