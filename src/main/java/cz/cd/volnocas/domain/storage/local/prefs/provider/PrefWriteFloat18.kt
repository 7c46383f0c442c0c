/*
 * Stages value under key as a Float; a Double such as 1.0, or null, makes the cast throw.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.SharedPreferences

object PrefWriteFloat18 : (SharedPreferences.Editor, String, Any?) -> Unit {
    override fun invoke(editor: SharedPreferences.Editor, key: String, value: Any?) {
        editor.putFloat(key, value as Float)
    }
}
