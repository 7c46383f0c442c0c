/*
 * Stages the value as a Long under the key; nothing is saved until the caller commits or applies
 * the editor.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.SharedPreferences

internal object SettingsPrefsLongWriter36 : (SharedPreferences.Editor, String, Any?) -> Unit {
    override fun invoke(
        editor: SharedPreferences.Editor,
        iKey: String,
        iValue: Any?
    ) {
        // An Int is not widened here: it throws like null or any other non-Long value.
        editor.putLong(iKey, iValue as Long)
    }
}
