/*
 * Loads trip statistics and keeps them together with user data in UserTripStatisticsState. The
 * init block starts both on creation: user data from credentialManager is merged into the state as
 * a source, and loadStatistics fetches once from remoteTripRepository. A failed fetch becomes a
 * LoadError command instead of a state change. The UI's Close event is turned into a
 * Navigation.Close command.
 */
package cz.cd.volnocas.ui.fragment.user.trip.statistics

import androidx.lifecycle.viewModelScope
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.domain.manager.CredentialManager
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.launch

class UserTripStatisticsViewModel @Inject constructor(
    private val remoteTripRepository: RemoteTripRepository,
    credentialManager: CredentialManager
) : ReactiveViewModel<UserTripStatisticsState, UserTripStatisticsViewModel.Command>(UserTripStatisticsState()) {

    init {
        viewModelScope.launch {
            addStateSourceCo(credentialManager.userData) { state, user -> state.copy(user = user) }
        }
        loadStatistics()
    }

    override fun onEvent(event: Any) {
        when (event) {
            is UserTripStatisticsUI.Event -> onUIEvent(event)
            else -> super.onEvent(event)
        }
    }

    private fun onUIEvent(event: UserTripStatisticsUI.Event) {
        when (event) {
            UserTripStatisticsUI.Event.Close -> sendCommand(Command.Navigation.Close)
        }
    }

    /**
     * Only IOException is caught. Statistics then stays null, so the list card stays hidden, and
     * no retry follows.
     */
    private fun loadStatistics() {
        viewModelScope.launch {
            try {
                val statistics = remoteTripRepository.getUserTripStatistics()
                state.updateCo { copy(statistics = statistics) }
            } catch (e: IOException) {
                sendCommand(Command.LoadError(e))
            }
        }
    }

    sealed class Command {
        data class LoadError(val e: IOException) : Command()
        sealed class Navigation : Command() {
            object Close : Navigation()
        }
    }
}
