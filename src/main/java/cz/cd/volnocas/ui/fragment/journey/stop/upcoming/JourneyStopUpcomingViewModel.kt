/*
 * Drives the screen for an upcoming journey stop: fragment events load the stop and confirm skips,
 * and UI events toggle flags or emit navigation commands. Initialization gets a JourneyManager
 * from the factory, finds the stop by id among the trip's stops, and stores the trip type and stop
 * in state. Assigning the manager also subscribes to its state, so statistics and the next stop
 * are copied in as they change. Every path that reads journeyManager needs Init to have run first,
 * or the getter throws.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

import androidx.lifecycle.viewModelScope
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.arch.observer.change.IStateChangeObserver
import cz.cd.volnocas.domain.manager.JourneyManager
import cz.cd.volnocas.domain.model.JourneyState
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData
import javax.inject.Inject
import kotlinx.coroutines.launch

class JourneyStopUpcomingViewModel @Inject constructor(
    private val managerFactory: JourneyManager.Factory
) : ReactiveViewModel<JourneyStopUpcomingState, JourneyStopUpcomingViewModel.Command>(
    JourneyStopUpcomingState()
) {

    /**
     * One-shot navigation requests sent to the fragment; SkipConfirm asks it to confirm before the
     * stop is skipped.
     */
    sealed class Command {
        object SkipConfirm : Command()
        object BackToMap : Command()
        object ToFinish : Command()
        data class Share(
            val seo: String
        ) : Command()
    }

    override fun onEvent(event: Any) {
        when (event) {
            is JourneyStopUpcomingFragment.Event -> onFragmentEvent(event)
            is JourneyStopUpcomingUI.Event -> onUIEvent(event)
            else -> super.onEvent(event)
        }
    }

    private fun onFragmentEvent(event: JourneyStopUpcomingFragment.Event) {
        when (event) {
            is JourneyStopUpcomingFragment.Event.Init -> initialize(event.stopId)
            JourneyStopUpcomingFragment.Event.SkipConfirmed -> skipStop()
        }
    }

    private fun onUIEvent(event: JourneyStopUpcomingUI.Event) {
        viewModelScope.launch {
            when (event) {
                is JourneyStopUpcomingUI.Event.Skip -> state.updateCo {
                    copy(
                        isToBeSkipped = event.skipped,
                    )
                }
                JourneyStopUpcomingUI.Event.Back -> {
                    // A stop marked for skipping is not left silently: the fragment is asked to
                    // confirm, and its SkipConfirmed event then runs skipStop.
                    if (state.value.isToBeSkipped) {
                        sendCommand(Command.SkipConfirm)
                    } else {
                        sendCommand(Command.BackToMap)
                    }
                }
                // Reads the trip's seo through journeyManager, so a click before Init has set the
                // manager throws.
                JourneyStopUpcomingUI.Event.ShareClick -> sendCommand(Command.Share(journeyManager.tripData.seo))
                JourneyStopUpcomingUI.Event.ToggleMoreInfo -> state.updateCo {
                    copy(
                        showMoreData = !this.showMoreData
                    )
                }
            }
        }
    }

    private fun skipStop() {
        viewModelScope.launch {
            val stopData = state.value.stopData ?: error("Invalid stop data")
            // saveVisit reports whether any stops remain, and the result picks the next screen:
            // true returns to the map and false goes to the finish screen.
            val hasMoreStops = journeyManager.saveVisit(stopData, false, null)
            if (hasMoreStops) {
                sendCommand(Command.BackToMap)
            } else {
                sendCommand(Command.ToFinish)
            }
        }
    }

    private fun initialize(dbStopId: Int) {
        viewModelScope.launch {
            journeyManager = managerFactory.getJourneyManager()
            val tripType = journeyManager.tripData.trip.tripType
            val stops = journeyManager.tripData.stops
            // Matches on the stop's own stopId, and an id that is not among the trip's stops
            // throws inside the launched coroutine.
            val stopData = stops.firstOrNull {
                it.stop.stopId == dbStopId
            } ?: throw IllegalArgumentException("Invalid stopData $dbStopId")
            state.updateCo {
                copy(
                    tripType = tripType,
                    stopData = stopData
                )
            }
        }
    }

    private var _journeyManager: JourneyManager? = null
    /**
     * Backed by the nullable field so reads fail loudly before Init; each assignment registers the
     * manager's live data as a state source with the listener below.
     */
    private var journeyManager: JourneyManager
        get() {
            return _journeyManager
                ?: throw IllegalStateException("Trying to access JourneyManager before it is set")
        }
        set(value) {
            _journeyManager = value
            if (_journeyManager != null) {
                addStateChangeSource(_journeyManager!!.state.liveData, navigationStateChangeListener)
            }
        }

    private val navigationStateChangeListener
        get() = fun IStateChangeObserver<JourneyState>.() {
            observe({ it.journeyStatistics }) { statistics ->
                viewModelScope.launch {
                    state.updateCo {
                        copy(
                            statistics = statistics
                        )
                    }
                }
            }
            observe({ it.nextStop }) { data ->
                viewModelScope.launch {
                    state.updateCo {
                        copy(
                            nextStop = data
                        )
                    }
                }
            }
        }
}
