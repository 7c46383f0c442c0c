/*
 * Runs a web-based OAuth login screen whose starting state holds the authorize URL, a
 * redirect-check function and a loading flag. UI events come in through onEvent. A redirect either
 * yields a code, which is exchanged with the remote repository for a user session in a coroutine,
 * or an error, which is logged. Outcomes reach the screen as Command values, while loading
 * progress lives in state.
 */
package cz.cd.volnocas.ui.fragment.login

import androidx.lifecycle.viewModelScope
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.domain.extension.network.entity.toAppModel
import cz.cd.volnocas.domain.manager.AuthorizationManager
import cz.cd.volnocas.domain.manager.AzakOAuthManager
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import cz.ixrelia.common.extension.TAG
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class LoginViewModel @Inject constructor(
    private val oAuthManager: AzakOAuthManager,
    private val remoteTripRepository: RemoteTripRepository,
    private val authorizationManager: AuthorizationManager
) : ReactiveViewModel<LoginState, LoginViewModel.Command>(
    initialState = LoginState(
        initialUrl = oAuthManager.authorizeUrl,
        redirectFn = oAuthManager.provideValidateFunction(),
        loadingInProgress = true
    )
) {
    /**
     * One-shot outcomes sent to the screen, kept apart from the persistent LoginState.
     */
    sealed class Command {
        object Back : Command()
        object LoggedIn : Command()
        data class LoginError(val e: AzakOAuthManager.Error) : Command()
        data class LoginToServerError(val e: IOException) : Command()
    }

    /**
     * Events that are not LoginUI.Event fall through to the base class handling.
     */
    override fun onEvent(event: Any) {
        if (event is LoginUI.Event) {
            onUIEvent(event)
        } else super.onEvent(event)
    }

    private fun onUIEvent(event: LoginUI.Event) {
        when (event) {
            is LoginUI.Event.Back -> sendCommand(Command.Back)
            is LoginUI.Event.OnResultRedirect -> {
                val codeFromUrl = oAuthManager.getCodeFromUrl(event.uri)
                // A null code means the redirect carried no code, so the error is read from the
                // same URI instead.
                if (codeFromUrl != null) {
                    doSignInWithCode(codeFromUrl)
                } else {
                    val error = oAuthManager.getError(event.uri)
                    Timber.tag(TAG)
                        .e("User could not sign in. Error: '${error.error}', Error description: '${error.description}'")
                    sendCommand(Command.LoginError(error))
                }
            }
            is LoginUI.Event.OnPageLoaded -> {
                // Only the load of the starting URL clears the spinner; later pages loaded during
                // the flow leave loadingInProgress as it is.
                if (state.value.initialUrl.toString() == event.uri) { // initial page finished loading = done loading
                    // updateCo suspends, so it needs a coroutine.
                    viewModelScope.launch {
                        state.updateCo { copy(loadingInProgress = false) }
                    }
                }
            }
        }
    }

    private fun doSignInWithCode(code: String) {
        viewModelScope.launch {
            setLoading(true)
            try {
                val user = remoteTripRepository.login(code, "")
                // The session is stored before LoggedIn is sent, so the screen reacting to that
                // command finds the user already saved.
                authorizationManager.onLoggedIn(
                    loginSessionId = user.loginSessionId,
                    user = user.toAppModel()
                )
                sendCommand(Command.LoggedIn)
            } catch (e: IOException) {
                Timber.tag(TAG).e("Could not pass code to API: ${e.message}")
                sendCommand(Command.LoginToServerError(e))
            }
        }
    }

    private suspend fun setLoading(enabled: Boolean) {
        // The state change is run on the main dispatcher.
        withContext(Dispatchers.Main) {
            state.updateCo { copy(loadingInProgress = enabled) }
        }
    }
}
