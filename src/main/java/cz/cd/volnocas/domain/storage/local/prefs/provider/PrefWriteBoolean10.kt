/*
 * Stages value under key as a Boolean on the editor; a null or non-Boolean value makes the cast
 * throw.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.SharedPreferences

object PrefWriteBoolean10 : (SharedPreferences.Editor, String, Any?) -> Unit {
    override fun invoke(editor: SharedPreferences.Editor, key: String, value: Any?) {
        editor.putBoolean(key, value as Boolean)
    }
}
