/*
 * ViewModel for the screen of one journey stop that has been visited. Fragment events start it
 * with a stop id and confirm un-skipping, while UI events handle back, the skip toggle and
 * sharing. On Init it gets the journey manager from the factory, and setting it also starts
 * copying the journey statistics into the state. It then loads the trip type and the chosen stop's
 * data. Anything that reads journeyManager before Init has set it throws, so Init must come first.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.visited

import androidx.lifecycle.viewModelScope
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.arch.observer.change.IStateChangeObserver
import cz.cd.volnocas.domain.manager.JourneyManager
import cz.cd.volnocas.domain.model.JourneyState
import javax.inject.Inject
import kotlinx.coroutines.launch

class JourneyStopVisitedViewModel @Inject constructor(
    private val managerFactory: JourneyManager.Factory
) : ReactiveViewModel<JourneyStopVisitedState, JourneyStopVisitedViewModel.Command>(
    initialState = JourneyStopVisitedState()
) {
    sealed class Command {
        object BackToMap : Command()
        object UnskipConfirm : Command()
        data class Share(val seo: String) : Command()
    }

    /**
     * Assigning a non-null manager registers its state LiveData as a state source with the
     * statistics listener; assigning null only clears the field.
     */
    private var _journeyManager: JourneyManager? = null
        set(value) {
            field = value
            // Starts following the journey statistics once the manager is available
            value?.let {
                addStateChangeSource(it.state.liveData, navigationStateChangeListener)
            }
        }
    /**
     * Throws until initialize has assigned the manager, so ShareClick or an unskip before Init
     * fails.
     */
    private val journeyManager: JourneyManager
        get() = _journeyManager ?: throw IllegalStateException("Trying to access JourneyManager before it is set")

    override fun onEvent(event: Any) {
        when (event) {
            is JourneyStopVisitedFragment.Event -> onFragmentEvent(event)
            is JourneyStopVisitedUI.Event -> onUIEvent(event)
            else -> super.onEvent(event)
        }
    }

    private fun onFragmentEvent(event: JourneyStopVisitedFragment.Event) {
        when (event) {
            is JourneyStopVisitedFragment.Event.Init -> initialize(dbStopId = event.stopId)
            JourneyStopVisitedFragment.Event.UnskipConfirmed -> unskipStop()
        }
    }

    private fun onUIEvent(event: JourneyStopVisitedUI.Event) {
        viewModelScope.launch {
            when(event) {
                JourneyStopVisitedUI.Event.Back -> {
                    // A skipped stop goes straight back to the map. Otherwise the user is asked to
                    // confirm, and a confirmation comes back as the UnskipConfirmed fragment
                    // event.
                    when (state.value.isSkipped) {
                        true -> sendCommand(Command.BackToMap)
                        false -> sendCommand(Command.UnskipConfirm)
                    }
                }
                is JourneyStopVisitedUI.Event.Skip -> {
                    state.updateCo { copy(isSkipped = event.skipped) }
                }
                JourneyStopVisitedUI.Event.ShareClick -> {
                    sendCommand(Command.Share(journeyManager.tripData.seo))
                }
            }
        }
    }

    private fun initialize(dbStopId: Int) {
        viewModelScope.launch {
            _journeyManager = managerFactory.getJourneyManager()
            val tripType = journeyManager.tripData.trip.tripType
            // Matches on the stop id; if no stop of the trip matches, the coroutine throws.
            val data = journeyManager.tripData.stops.firstOrNull { it.stop.stopId == dbStopId }
                ?: throw IllegalArgumentException("Invalid stopData $dbStopId")
            // isLastSkippedStop is true only when this stop is both the last visited one and a
            // skipped one.
            state.updateCo {
                copy(
                    tripType = tripType,
                    stopData = data,
                    isLastSkippedStop = journeyManager.isLastVisitedStop(dbStopId) && journeyManager.isSkippedStop(dbStopId)
                )
            }
        }
    }

    private fun unskipStop() {
        viewModelScope.launch {
            val stopData = state.value.stopData
                ?: throw IllegalStateException("Missing stop data")
            // The visit is removed before BackToMap is sent, so the map is left only after removal
            // has finished.
            journeyManager.removeVisit(stopData)
            sendCommand(Command.BackToMap)
        }
    }

    /**
     * This is a getter, so each read builds a new observer block that selects journeyStatistics
     * and copies each new value into the state.
     */
    private val navigationStateChangeListener: IStateChangeObserver<JourneyState>.() -> Unit
        get() = {
            observe(
                valueObserver1 = { it.journeyStatistics },
                block = { statistics ->
                    viewModelScope.launch {
                        state.updateCo { copy(statistics = statistics) }
                    }
                }
            )
        }
}
