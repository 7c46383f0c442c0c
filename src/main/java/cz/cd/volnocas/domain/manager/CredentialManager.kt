package cz.cd.volnocas.domain.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import cz.cd.volnocas.domain.storage.local.prefs.provider.ICredentialPrefsProvider
import io.sentry.Sentry
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Credential manager for logging - users tokens, accounts, profiles and so on ...
 *
 */
@Singleton
class CredentialManager @Inject constructor(
    private val credentialPrefsProvider: ICredentialPrefsProvider
) {

    /**
     * Holds null after logout; observers get each value through postValue, so it is safe to set
     * from any thread.
     */
    private val _userData = MutableLiveData<AppUser>()
    val userData: LiveData<AppUser>
        get() = _userData

    /**
     *  **********************************************
     *  ***************Initialization*****************
     *  *********************************************
     */
    init {
        // Seeds observers with the stored user; since this is a posted value, userData.value may
        // still be null right after construction.
        _userData.postValue(credentialPrefsProvider.user)
    }

    /**
     *  **********************************************
     *  ***************Login Sections*****************
     *  *********************************************
     */

    val loginToken: String?
        get() = credentialPrefsProvider.credentialsToken

    /**
     * Check is user already logged in
     */
    fun isLoggedIn(): Boolean = !credentialPrefsProvider.credentialsToken.isNullOrEmpty()

    /**
     * Store login token
     *
     * @param loginToken may be null (or empty)
     */
    private fun setLoginToken(loginToken: String?) {
        credentialPrefsProvider.credentialsToken = loginToken
    }

    /**
     * Store user
     *
     * @param appUser may be null (or empty)
     */
    fun setUser(appUser: AppUser?) {
        credentialPrefsProvider.user = appUser
        _userData.postValue(appUser)
    }

    fun onLoggedIn(
        loginSessionId: String,
        user: AppUser
    ) {
        setLoginToken(loginSessionId)
        setUser(user)
        // This reads userData.value, which postValue may not have updated yet, so the extra can
        // still carry the previous user's email or null.
        Sentry.getContext().addExtra("email", userData.value?.email)
    }

    fun logOutUser() {
        setLoginToken(null)
        setUser(null)
        // Removes the email so later Sentry events are not tied to the logged-out user.
        Sentry.getContext().removeExtra("email")
    }
}
