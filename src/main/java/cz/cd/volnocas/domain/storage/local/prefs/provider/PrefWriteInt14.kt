/*
 * Stages value under key as an Int; a Long such as 5L, or null, makes the cast throw.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.SharedPreferences

object PrefWriteInt14 : (SharedPreferences.Editor, String, Any?) -> Unit {
    override fun invoke(editor: SharedPreferences.Editor, key: String, value: Any?) {
        editor.putInt(key, value as Int)
    }
}
