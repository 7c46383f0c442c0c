/*
 * The view model behind a hall-of-fame screen: it copies the signed-in user from CredentialManager
 * into HallOfFameState and fills the hall-of-fame data from an item handed over on init or,
 * without one, from a RemoteTripRepository fetch. UI events become navigation commands. State
 * changes run through updateCo inside viewModelScope coroutines.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonDataException
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.domain.manager.AuthorizationManager
import cz.cd.volnocas.domain.manager.CredentialManager
import cz.cd.volnocas.domain.network.entity.ApiCompetition
import cz.cd.volnocas.domain.network.entity.ApiHallOfFame
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import cz.ixrelia.common.extension.TAG
import timber.log.Timber
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.launch

class HallOfFameViewModel @Inject constructor(
    private val credentialManager: CredentialManager,
    private val authorizationManager: AuthorizationManager,
    private val remoteTripRepository: RemoteTripRepository,
) : ReactiveViewModel<HallOfFameState, HallOfFameViewModel.Command>(HallOfFameState()) {

    sealed class Command {
        class NetworkError(val e: IOException) : Command()

        sealed class Navigation : Command() {
            object Close : Navigation()
            data class Share(val competition: ApiCompetition) : Navigation()
            class ToCompetitionDetail(val competition: ApiCompetition) : Navigation()
            object Finish : Navigation()
        }
    }

    init {
        viewModelScope.launch {
            // Each emission of the user stream replaces state.user, including null when no user is
            // present.
            addStateSourceCo(credentialManager.userData) { state, user: AppUser? -> state.copy(user = user) }
        }
    }

    override fun onEvent(event: Any) {
        when (event) {
            is HallOfFameFragment.Event -> onFragmentEvent(event)
            is HallOfFameUI.Event -> onUIEvent(event)
            else -> super.onEvent(event)
        }
    }

    private fun onFragmentEvent(event: HallOfFameFragment.Event) {
        viewModelScope.launch {
            when (event) {
                is HallOfFameFragment.Event.Init -> {
                    // Storing the change first, in the same coroutine, puts it in state before
                    // setData queues the loaded data.
                    event.change?.let { state.updateCo { copy(hallOfFameChange = it) } }
                    // Use the passed item if present, otherwise fetch it from the server
                    event.item?.let { setData(it) } ?: loadHallOfFame()
                }
            }
        }
    }

    private fun onUIEvent(event: HallOfFameUI.Event) {
        when (event) {
            HallOfFameUI.Event.Back -> sendCommand(Command.Navigation.Close)
            HallOfFameUI.Event.Share -> {
                // If nothing is loaded yet or the competition is null, the Share tap sends no
                // command.
                state.value.hallOfFame?.competition?.let {
                    sendCommand(Command.Navigation.Share(it))
                }
            }
            HallOfFameUI.Event.CompetitionDetail -> {
                state.value.hallOfFame?.competition?.let {
                    sendCommand(Command.Navigation.ToCompetitionDetail(it))
                }
            }
            HallOfFameUI.Event.FinishTrip -> sendCommand(Command.Navigation.Finish)
        }
    }

    fun loadHallOfFame(){
        viewModelScope.launch {
            // The spinner is shown for the whole request and cleared afterwards on success,
            // IOException and JsonDataException alike.
            state.updateCo { copy(isLoading = true) }
            try {
                val apiHallOfFame = remoteTripRepository.getHallOfFame()
                setData(apiHallOfFame)
            } catch (e: IOException) {
                // hallOfFameError builds the error state from the IOException.
                state.updateCo { hallOfFameError(e) }
            } catch (e: JsonDataException) {
                // A malformed response is only logged: no error state is set, so the screen just
                // stops loading.
                Timber.tag(TAG).e(e)
            }
            state.updateCo { copy(isLoading = false) }

        }
    }

    /**
     * setData runs in its own launched coroutine, so the loaded state may land after isLoading has
     * already been reset to false.
     */
    fun setData(apiHallOfFame: ApiHallOfFame) {
        viewModelScope.launch {
            state.updateCo { hallOfFameLoaded(apiHallOfFame) }
        }
    }
}
