/*
 * Backs Kotlin properties on a SharedPreferencesProvider with SharedPreferences entries.
 * PreferenceDelegate reads through a getter lambda once, caches the result and falls back to a
 * default when nothing is stored. Writes go through a setter lambda, or remove the key for null.
 * The factories below choose the getter and setter by type: primitives and String, string sets, or
 * any class serialized to JSON with Moshi.
 */
package cz.ixrelia.common.delegate

import android.content.SharedPreferences
import android.content.SharedPreferences.Editor
import com.squareup.moshi.Moshi
import kotlin.reflect.KProperty
import kotlin.properties.ReadWriteProperty

open class PreferenceDelegate<T>(
    private val key: String,
    private val getter: (preferences: SharedPreferences, key: String) -> T?,
    private val setter: (editor: Editor, key: String, value: T) -> Unit,
    private val defaultValue: T? = null
) : ReadWriteProperty<SharedPreferencesProvider, T> {

    private var variable: T? = null
    private var initialized = false

    override fun getValue(thisRef: SharedPreferencesProvider, property: KProperty<*>): T {
        // An empty key stands for the property's name.
        val key = this.key.ifEmpty { property.name }
        synchronized(this) {
            if (!initialized) {
                val preferences = thisRef.preferences
                // If the getter finds nothing and defaultValue is null, the cast below returns
                // null even for a non-null T.
                variable = getter(preferences, key) ?: defaultValue
                initialized = true
            }

            return variable as T
        }
    }

    override fun setValue(thisRef: SharedPreferencesProvider, property: KProperty<*>, value: T) {
        val key = this.key.ifEmpty { property.name }
        synchronized(this) {
            // Repeated writes of the cached value are skipped; setting true twice persists only
            // once. The first write always persists, even if it matches what is stored.
            if (!initialized || variable != value) {
                variable = value
                initialized = true
                val preferences = thisRef.preferences
                val editor = preferences.edit()
                if (value != null) setter(editor, key, value)
                else editor.remove(key)
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply()
            }
        }
    }
}

/**
 * Dispatches on the reified class; Set types are rejected in favour of preferenceStringSet, and
 * other classes throw.
 */
inline fun <reified T> preference(key: String = "", defaultValue: T? = null) = when (T::class) {
    String::class -> PreferenceDelegate(key,
            { pref, iKey -> pref.getString(iKey, null) as T? },
            { editor, iKey, value -> editor.putString(iKey, value as String) },
            defaultValue)

    Int::class -> PreferenceDelegate(key,
            { pref, iKey -> pref.all[iKey] as T? },
            { editor, iKey, value -> editor.putInt(iKey, value as Int) },
            defaultValue)

    Long::class -> PreferenceDelegate(key,
            { pref, iKey -> pref.all[iKey] as T? },
            { editor, iKey, value -> editor.putLong(iKey, value as Long) },
            defaultValue)

    Float::class -> PreferenceDelegate(key,
            { pref, iKey -> pref.all[iKey] as T? },
            { editor, iKey, value -> editor.putFloat(iKey, value as Float) },
            defaultValue)

    Boolean::class -> PreferenceDelegate(key,
            { pref, iKey -> pref.all[iKey] as T? },
            { editor, iKey, value -> editor.putBoolean(iKey, value as Boolean) },
            defaultValue)

    Set::class -> throw IllegalArgumentException("set not supported: use preferenceStringSet instead")

    else -> throw IllegalArgumentException("unsupported preference type")
}

fun preferenceStringSet(key: String = "", defaultValue: Set<String>) =
        PreferenceDelegate(key,
                { pref, iKey -> pref.getStringSet(iKey, null) },
                { editor, iKey, value -> editor.putStringSet(iKey, value) },
                defaultValue)

/**
 * Builds a fresh Moshi instance and adapter on each call and stores the value as a JSON string
 * under the key.
 */
inline fun <reified T> preferenceObject(key: String = "", defaultValue: T?): PreferenceDelegate<T> {
    val moshi = Moshi.Builder().build()
    val adapter = moshi.adapter(T::class.java)

    return PreferenceDelegate(key,
            { pref, iKey -> pref.getString(iKey, null)?.let { adapter.fromJson(it) as T? } },
            { editor, iKey, value -> editor.putString(iKey, adapter.toJson(value)) },
            defaultValue)
}
