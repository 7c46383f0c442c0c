/*
 * Keeps app-level state in the private "app_data" SharedPreferences file: a navigation log stored
 * as JSON through a Moshi adapter, and an intro-passed flag. Each is exposed as a property
 * delegated to a preference delegate keyed by its name.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import cz.cd.volnocas.domain.storage.local.prefs.model.NavigationLog
import cz.ixrelia.common.delegate.PreferenceDelegate
import cz.ixrelia.common.delegate.SharedPreferencesProvider
import cz.ixrelia.common.delegate.preference

class AppDataPrefsProvider(context: Context) : SharedPreferencesProvider, IAppDataPrefsProvider {

    override val preferences: SharedPreferences =
        context.getSharedPreferences("app_data", Context.MODE_PRIVATE)

    /**
     * One adapter serves both the getter and the setter.
     */
    private val adapter = Moshi.Builder().build().adapter(NavigationLog::class.java)

    // Navigation log is stored as JSON text.
    private val navigationLogDelegate = PreferenceDelegate<NavigationLog?>(
        key = "navigation_log",
        getter = { p, n ->
            p.getString(n, null)?.let {
                // A missing key skips parsing and yields null from the getter.
                adapter.fromJson(it)
            }
        },
        setter = { e, n, v ->
            e.putString(n, adapter.toJson(v))
        },
        defaultValue = NavigationLog()
    )

    /**
     * Boolean flag that starts as false.
     */
    private val isIntroPassedDelegate = preference(
        key = "intro_passed",
        defaultValue = false
    )

    override var navigationLog by navigationLogDelegate
    override var isIntroPassed by isIntroPassedDelegate
}
