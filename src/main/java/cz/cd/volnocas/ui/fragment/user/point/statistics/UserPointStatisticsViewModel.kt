/*
 * Holds the state for a screen that shows the user's point score and lets them transfer those
 * points. On creation it copies the credential manager's user data into state and fetches the
 * score. UI events come in through onEvent and become either a close navigation command or a
 * transfer. A transfer sets a busy flag, calls the repository, then reloads the score. IO failures
 * are sent as one-off commands rather than kept in state, and transfer failures are also reported
 * to Sentry with the user's email.
 */
package cz.cd.volnocas.ui.fragment.user.point.statistics

import androidx.lifecycle.viewModelScope
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.domain.manager.CredentialManager
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import io.sentry.SentryClient
import io.sentry.event.EventBuilder
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.launch

class UserPointStatisticsViewModel @Inject constructor(
    private val remoteTripRepository: RemoteTripRepository,
    private val credentialManager: CredentialManager,
    private val sentryClient: SentryClient
) : ReactiveViewModel<UserPointStatisticsState, UserPointStatisticsViewModel.Command>(UserPointStatisticsState()) {

    init {
        viewModelScope.launch {
            // Each user data value received replaces the user field in state.
            addStateSourceCo(credentialManager.userData) { state, userData ->
                state.copy(user = userData)
            }
        }

        loadStatistics()
    }

    /**
     * Events other than this screen's UI events are passed on to the base class.
     */
    override fun onEvent(event: Any) {
        when (event) {
            is UserPointStatisticsUI.Event -> onUIEvent(event)
            else -> super.onEvent(event)
        }
    }

    private fun onUIEvent(event: UserPointStatisticsUI.Event) {
        when (event) {
            UserPointStatisticsUI.Event.Close -> sendCommand(Command.Navigation.Close)
            UserPointStatisticsUI.Event.PointsTransfer -> transferPoints()
        }
    }

    private fun loadStatistics() {
        viewModelScope.launch {
            try {
                val score = remoteTripRepository.getUserScore()
                // Only IOException is caught here, and on failure the score in state is left
                // unchanged.
                state.updateCo { copy(score = score) }
            } catch (e: IOException) {
                sendCommand(Command.LoadError(e))
            }
        }
    }

    private fun transferPoints() {
        viewModelScope.launch {
            try {
                state.updateCo { copy(pointsTransferring = true) }

                remoteTripRepository.transferUserScore()
                // loadStatistics launches its own coroutine, so the finally block below can clear
                // the busy flag before the refreshed score arrives.
                loadStatistics()
            } catch (e: IOException) {
                val event = EventBuilder()
                    .withMessage("Could not transfer points to ČD account")
                    .withExtra("email", credentialManager.userData.value?.email)
                    .build()

                sentryClient.sendEvent(event)
                sendCommand(Command.TransferError(e))
            } finally {
                // The busy flag is cleared whether the transfer succeeds or throws.
                state.updateCo { copy(pointsTransferring = false) }
            }
        }
    }

    /**
     * One-off effects for the view, and each error command carries the IOException that caused it.
     */
    sealed class Command {
        data class TransferError(val e: IOException) : Command()
        data class LoadError(val e: IOException) : Command()

        sealed class Navigation : Command() {
            object Close : Navigation()
        }
    }
}
