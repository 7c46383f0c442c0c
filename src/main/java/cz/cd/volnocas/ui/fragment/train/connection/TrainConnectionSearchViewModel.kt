/*
 * Drives the train station search screen, taking fragment and UI events through onEvent and
 * answering with state changes or commands. Init stores the trip id in state. Each filter change
 * queries the remote repository and stores the station hints as data. Picking a station publishes
 * the trip id with that station to a shared LiveData, then asks the screen to go back, so Init
 * must come before any pick.
 */
package cz.cd.volnocas.ui.fragment.train.connection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.domain.network.entity.ApiTrainStation
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TrainConnectionSearchViewModel @Inject constructor(
    @Named("station_searched_value")
    private val stationSearchedValueLiveData: MutableLiveData<Pair<Int, ApiTrainStation>>,
    private val remoteTripRepository: RemoteTripRepository
) : ReactiveViewModel<TrainConnectionSearchState, TrainConnectionSearchViewModel.Command>(TrainConnectionSearchState()) {

    private var searchJob: Job? = null

    /**
     * Fragment and UI events go to their own handlers, and any other event falls through to the
     * base class.
     */
    override fun onEvent(event: Any) = when (event) {
        is TrainConnectionSearchFragment.Event -> onFragmentEvent(event)
        is TrainConnectionSearchUI.Event -> onUIEvent(event)
        else -> super.onEvent(event)
    }

    private fun onFragmentEvent(event: TrainConnectionSearchFragment.Event) {
        // Runs in viewModelScope, so the update is cancelled if the view model is cleared first.
        viewModelScope.launch {
            when (event) {
                is TrainConnectionSearchFragment.Event.Init -> {
                    state.updateCo {
                        copy(
                            tripId = event.tripId
                        )
                    }
                }
            }
        }
    }

    private fun onUIEvent(event: TrainConnectionSearchUI.Event) {
        when (event) {
            is TrainConnectionSearchUI.Event.Searched -> {
                // Only the Init event sets tripId, so a pick made before Init makes the !! throw a
                // NullPointerException.
                val tripId = state.value.tripId!!
                // Publishes the pick with its trip id to observers of the shared LiveData.
                // LiveData.setValue must be called on the main thread.
                stationSearchedValueLiveData.value = tripId to event.station
                sendCommand(Command.Back)
            }
            is TrainConnectionSearchUI.Event.Back -> sendCommand(Command.Back)
            is TrainConnectionSearchUI.Event.Filtered -> {
                searchJob?.cancel()
                searchJob = viewModelScope.launch {
                    // Each filter change starts its own request and cancels the previous one,
                    // so only the latest filter sets data.
                    val list = try {
                        remoteTripRepository.searchTrainStations(event.filter)
                    } catch (e: IOException) {
                        sendCommand(Command.LoadNetworkError(e))
                        return@launch
                    }
                    state.updateCo {
                        copy(
                            data = list
                        )
                    }
                }
            }
        }
    }

    sealed class Command {
        /**
         * Sent when the station search fails with an IOException.
         */
        data class LoadNetworkError(val e: IOException) : Command()
        /**
         * Sent both after a station is picked and for the UI's own Back event.
         */
        object Back : Command()
    }
}
