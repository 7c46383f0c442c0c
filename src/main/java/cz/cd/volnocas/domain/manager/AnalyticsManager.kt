/*
 * Keeps the Firebase LOGGED_IN user property in step with the session. onInit reads the current
 * state from CredentialManager, setUserId records the id and marks YES, and onLogOut marks NO.
 */
package cz.cd.volnocas.domain.manager

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Reusable
import javax.inject.Inject

@Reusable
class AnalyticsManager @Inject constructor(
    context: Context,
    private val credentialManager: CredentialManager
) {

    private val fa = FirebaseAnalytics.getInstance(context)

    fun onInit() {
        setIsLoggedIn(credentialManager.isLoggedIn())
    }

    fun setUserId(userId: String) {
        fa.setUserId(userId)
        setIsLoggedIn(true)
    }

    fun onLogOut() {
        setIsLoggedIn(false)
    }

    private fun setIsLoggedIn(value: Boolean) {
        fa.setUserProperty(USER_PROP_LOGGED_IN, value.toAnalyticsWord())
    }

    /**
     * setUserProperty takes a string, so the flag is sent as YES or NO.
     */
    private fun Boolean.toAnalyticsWord() = if (this) "YES" else "NO"

    companion object {
        private const val USER_PROP_LOGGED_IN = "LOGGED_IN"
    }
}
