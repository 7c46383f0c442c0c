/*
 * Persists the credentials token and the app user in a private preferences file, exposing both as
 * delegated properties that read and write through it.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.Context
import android.content.SharedPreferences
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import cz.ixrelia.common.delegate.SharedPreferencesProvider
import cz.ixrelia.common.delegate.preference
import cz.ixrelia.common.delegate.preferenceObject

class CredentialPrefsProvider(context: Context) : SharedPreferencesProvider, ICredentialPrefsProvider {

    /**
     * Opened once per instance; the delegated properties below use this file for their keys.
     */
    override val preferences: SharedPreferences =
        context.getSharedPreferences("credentials", Context.MODE_PRIVATE)

    override var credentialsToken: String? by preference("token")

    // stored as JSON
    override var user: AppUser? by preferenceObject(
        "app_user",
        null
    )
}
