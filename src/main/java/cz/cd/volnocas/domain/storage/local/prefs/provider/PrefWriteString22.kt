/*
 * Stages value under key as a String; nothing is stored until the caller commits or applies the
 * editor.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.SharedPreferences

object PrefWriteString22 : (SharedPreferences.Editor, String, Any?) -> Unit {
    override fun invoke(editor: SharedPreferences.Editor, key: String, value: Any?) {
        editor.putString(key, value as String)
    }
}
