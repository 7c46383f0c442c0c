/*
 * Returns the Boolean stored under the key, or null when the key is missing or holds another type.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.SharedPreferences

internal object SettingsPrefsBooleanReader27 : (SharedPreferences, String) -> Any? {
    override fun invoke(
        pref: SharedPreferences,
        iKey: String
    ): Any? = pref.all[iKey] as? Boolean
}
