/*
 * Supplies the SharedPreferences that PreferenceDelegate reads and writes for its host.
 */
package cz.ixrelia.common.delegate

import android.content.SharedPreferences

interface SharedPreferencesProvider {
    val preferences: SharedPreferences
}
