/*
 * Puts value under key as a Long on the editor; any null or non-Long value makes the cast throw.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.SharedPreferences

object PrefWriteLong26 : (SharedPreferences.Editor, String, Any?) -> Unit {
    override fun invoke(editor: SharedPreferences.Editor, key: String, value: Any?) {
        editor.putLong(key, value as Long)
    }
}
