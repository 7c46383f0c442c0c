/*
 * Drives the screen for the journey's current stop. Once the init coroutine obtains a
 * JourneyManager from the factory, it copies the manager's next stop into state and starts
 * observing journey statistics. UI events then update the selected answer or the more-info toggle,
 * save a visit through the manager, or send commands for returning to the map, reaching the
 * finish, sharing or feedback. The manager must be set before any event that uses it is handled,
 * otherwise its accessor throws.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import androidx.lifecycle.viewModelScope
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.arch.observer.change.IStateChangeObserver
import cz.cd.volnocas.domain.manager.JourneyManager
import cz.cd.volnocas.domain.model.JourneyState
import cz.cd.volnocas.domain.model.JourneyStatistics
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData
import cz.cd.volnocas.ui.fragment.journey.stop.current.JourneyStopCurrentUI.Event
import javax.inject.Inject
import kotlinx.coroutines.launch

class JourneyStopCurrentViewModel @Inject constructor(
    private val managerFactory: JourneyManager.Factory
) : ReactiveViewModel<JourneyStopCurrentState, JourneyStopCurrentViewModel.Command>(JourneyStopCurrentState()) {

    /**
     * The setter registers the manager's state as a change source as soon as a non-null manager is
     * assigned, so statistics observation starts before initialize runs.
     */
    private var _journeyManager: JourneyManager? = null
        set(value) {
            field = value
            if (value != null) {
                addStateChangeSource(value.state.liveData, getNavigationStateChangeListener())
            }
        }

    /**
     * Non-null accessor: any access before the init coroutine assigns the manager fails with an
     * IllegalStateException.
     */
    private val journeyManager: JourneyManager
        get() = _journeyManager ?: error("Trying to access JourneyManager before it is set")

    /**
     * Holds the stop captured in initialize; this is the value passed to saveVisit.
     */
    private lateinit var dbStopData: DbTripStopData

    init {
        viewModelScope.launch {
            // The assignment must come before initialize, because initialize reads tripData and
            // state through the accessor.
            _journeyManager = managerFactory.getJourneyManager()
            initialize()
        }
    }

    /**
     * Handles Journey Stop UI events, other events are passed to the parent
     */
    override fun onEvent(event: Any) {
        if (event is Event) {
            onStopUIEvent(event)
        } else {
            super.onEvent(event)
        }
    }

    /**
     * Handles Journey Stop UI event
     */
    private fun onStopUIEvent(event: Event) {
        viewModelScope.launch {
            when (event) {
                is Event.SendAnswer -> {
                    // The non-null assertion throws if SendAnswer arrives before initialize has
                    // filled stopData.
                    state.value.stopData!!.apply {
                        // A stop with a question but no selected answer asks the UI to require a
                        // choice; a stop without a question is saved with a null answer.
                        if (hasQuestion() && state.value.selectedAnswer == null) {
                            sendCommand(Command.RequireAnswerSelection)
                        } else {
                            journeyManager.saveVisit(dbStopData, true, state.value.selectedAnswer)
                            state.updateCo { copy(answerSend = true) }
                        }
                    }
                }
                is Event.SelectAnswer -> state.updateCo { copy(selectedAnswer = event.answer) }
                // Records the visit with no answer, then lets proceed choose where to navigate.
                Event.NoAnswerAndPass -> {
                    journeyManager.saveVisit(dbStopData, true, null)
                    proceed()
                }
                Event.Pass -> proceed()
                Event.Back -> sendCommand(Command.BackToMap)
                Event.ShareClick -> sendCommand(Command.Share(journeyManager.tripData.seo))
                Event.ToggleMoreInfo -> state.updateCo { copy(showMoreData = !showMoreData) }
                Event.Feedback -> {
                    (state.value.stopData ?: error("No stop Data")).apply {
                        sendCommand(Command.Feedback(stop.stopId))
                    }
                }
            }
        }
    }

    /**
     * If we have next stop we continue on set route, otherwise we ended at finish.
     */
    private fun proceed() {
        // A non-null nextStop means stops remain and the map is shown again; a null one sends the
        // user to the finish.
        if (journeyManager.state.value.nextStop != null) {
            sendCommand(Command.BackToMap)
        } else {
            sendCommand(Command.ToFinish)
        }
    }

    /**
     * Gets displayed next stop data and sets them to state
     */
    private fun initialize() {
        viewModelScope.launch {
            val tripType = journeyManager.tripData.trip.tripType
            // The stop shown is the manager's next stop at this moment; if there is none, this
            // throws.
            dbStopData = journeyManager.state.value.nextStop ?: error("NextStop not set!")
            state.updateCo {
                copy(
                    tripType = tripType,
                    stopData = dbStopData
                )
            }
        }
    }

    /**
     * Observer for journey statistics changes
     */
    private fun getNavigationStateChangeListener(): (IStateChangeObserver<JourneyState>) -> Unit {
        // Observes only the journeyStatistics part of JourneyState and copies each new value into
        // state.statistics.
        return { stateObserver: IStateChangeObserver<JourneyState> ->
            stateObserver.observe({ it.journeyStatistics }) { stats: JourneyStatistics ->
                viewModelScope.launch {
                    state.updateCo { copy(statistics = stats) }
                }
            }
        }
    }

    /**
     * Commands sent to the UI: Share carries the trip's seo string, and Feedback carries the
     * stop's id.
     */
    sealed class Command {
        object BackToMap : Command()
        object ToFinish : Command()
        object RequireAnswerSelection : Command()
        data class Share(val seo: String) : Command()
        data class Feedback(val stopId: Int) : Command()
    }
}
