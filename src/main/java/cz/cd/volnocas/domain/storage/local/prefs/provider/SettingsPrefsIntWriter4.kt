/*
 * Puts the value as an Int on the editor; it persists only after the caller commits or applies.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.SharedPreferences

internal object SettingsPrefsIntWriter4 : (SharedPreferences.Editor, String, Any?) -> Unit {
    override fun invoke(
        editor: SharedPreferences.Editor,
        iKey: String,
        iValue: Any?
    ) {
        // The cast accepts only an Int; null or any other number type throws.
        editor.putInt(iKey, iValue as Int)
    }
}
