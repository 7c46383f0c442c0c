package cz.ixrelia.common.delegate

import android.content.SharedPreferences
import android.content.SharedPreferences.Editor
import kotlin.reflect.KProperty
import kotlin.properties.ReadWriteProperty

/**
 * Caches the stored value after the first read; later reads never touch SharedPreferences again.
 */
open class PreferenceDelegate<T>(
    private val key: String,
    private val getter: (preferences: SharedPreferences, key: String) -> T,
    private val setter: (editor: Editor, key: String, value: T) -> Unit,
    private val defaultValue: T? = null
) : ReadWriteProperty<SharedPreferencesProvider, T> {

    private var variable: T? = null
    private var initialized = false

    override fun getValue(thisRef: SharedPreferencesProvider, property: KProperty<*>): T {
        synchronized(this) {
            if (!initialized) {
                val preferences = thisRef.preferences
                // A null from the getter falls back to defaultValue; if that is also null, the
                // cast below yields null.
                variable = getter(preferences, key) ?: defaultValue
                initialized = true
            }

            return variable as T
        }
    }

    override fun setValue(thisRef: SharedPreferencesProvider, property: KProperty<*>, value: T) {
        synchronized(this) {
            // Writing a value equal to the cached one skips the editor entirely.
            if (variable != value) {
                variable = value
                val preferences = thisRef.preferences
                val editor = preferences.edit()
                // Null removes the key rather than storing it, so the next fresh read gets
                // defaultValue.
                if (value != null) setter(editor, key, value)
                else editor.remove(key)
                // apply() writes asynchronously; the cache already holds the new value.
                editor.apply()
            }
        }
    }
}
