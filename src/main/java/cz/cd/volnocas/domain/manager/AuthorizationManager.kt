/*
 * Wraps CredentialManager so that login and logout also update analytics. The user id is set after
 * login, and analytics is told about logout once the credentials are cleared.
 */
package cz.cd.volnocas.domain.manager

import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import javax.inject.Inject

class AuthorizationManager @Inject constructor(
    private val credentialManager: CredentialManager,
    private val analyticsManager: AnalyticsManager

) {

    fun setUser(user: AppUser?) {
        credentialManager.setUser(user)
    }

    fun onLoggedIn(
        loginSessionId: String,
        user: AppUser
    ) {
        credentialManager.onLoggedIn(loginSessionId, user)
        // Users without an id are still stored but are not reported to analytics.
        user.userId?.let { analyticsManager.setUserId(it) }
    }

    fun logOutUser() {
        credentialManager.logOutUser()
        analyticsManager.onLogOut()
    }
}
