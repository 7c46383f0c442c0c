/*
 * Runs the journey screen's start-up flow and then turns journey progress into commands for the
 * fragment. On the fragment's Init event it stores the incoming implicit action and asks for a
 * location permission check. If the permission is granted it asks for a device location check, and
 * if location is enabled it loads the JourneyManager. Loading sends the map navigation, applies
 * the stored action and subscribes to the manager's state. A refusal at either check cancels the
 * journey. Navigation strings from the injected LiveData go through the same action handling as
 * the stored action.
 */
package cz.cd.volnocas.ui.fragment.journey.root

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.arch.observer.change.IStateChangeObserver
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.domain.manager.ImplicitActionManager
import cz.cd.volnocas.domain.manager.JourneyManager
import cz.cd.volnocas.domain.manager.NavigationLogger
import cz.cd.volnocas.domain.model.JourneyState
import cz.cd.volnocas.domain.storage.local.prefs.SettingsPrefsManager
import cz.ixrelia.common.extension.TAG
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.launch
import timber.log.Timber

class JourneyRootViewModel @Inject constructor(
    private val managerFactory: JourneyManager.Factory,
    private val navigationLogger: NavigationLogger,
    private val settingsPrefsManager: SettingsPrefsManager,
    @Named("navigate") internalNavigationLiveData: LiveData<String?>
) : ReactiveViewModel<JourneyRootState, JourneyRootViewModel.Command>(JourneyRootState()) {

    /**
     * Assigned only by loadInitialized or cancelJourney, so every member that reads it must run
     * after one of them.
     */
    lateinit var journeyManager: JourneyManager
        private set

    init {
        // Null emissions are ignored, and each non-null string is handled as an implicit action.
        addSource(internalNavigationLiveData) {
            it?.let { onNavigationIntentReceived(it) }
        }
    }

    private fun initialize(implicitAction: String?) {
        viewModelScope.launch {
            // The action is kept in state rather than handled now, because handling it may call
            // journeyManager, which is not assigned yet.
            state.updateCo { copy(implicitAction = implicitAction) }
            sendCommand(Command.CheckLocationPermission)
        }
    }

    private fun loadInitialized() {
        viewModelScope.launch {
            try {
                // The manager must be assigned before processAction runs, since a stop action
                // calls onStopApproached on it. If the lookup throws, the error is only logged,
                // and no map navigation or state subscription follows.
                journeyManager = managerFactory.getJourneyManager()
                sendCommand(Command.Navigation.InitToMap)
                processAction(state.value.implicitAction)
                addStateChangeSource(journeyManager.state.liveData, getNavigationStateChangeListener())
            } catch (e: Exception) {
                Timber.tag(TAG).e("Could not load JourneyManager: $e")
            }
        }
    }

    private fun processAction(implicitAction: String?) {
        ImplicitActionManager(implicitAction).apply {
            handleCommand()
        }
    }

    private fun ImplicitActionManager.handleCommand() {
        // Only the action at index 1 is examined, and only a stop action does anything. A stop
        // action without an integer value throws instead of being skipped.
        getActionAt(1).let { command ->
            when {
                command.isStop -> {
                    val stopId = command?.intValue()
                        ?: throw IllegalStateException("Stop Id should be filled")
                    journeyManager.onStopApproached(stopId)
                }
            }
        }
    }

    private fun onNavigationIntentReceived(action: String) {
        processAction(action)
    }

    override fun onEvent(event: Any) {
        when (event) {
            is JourneyRootFragment.Event -> onFragmentEvent(event)
            else -> super.onEvent(event)
        }
    }

    private fun onFragmentEvent(event: JourneyRootFragment.Event) {
        when (event) {
            is JourneyRootFragment.Event.Init -> {
                initialize(event.implicitAction)
            }

            is JourneyRootFragment.Event.OnLocationPermission -> {
                viewModelScope.launch {
                    // Passing the permission step leads to the device location check, and only a
                    // refusal cancels the journey.
                    when (event.enabled) {
                        true -> sendCommand(Command.CheckDeviceLocation)
                        else -> cancelJourney()
                    }
                }.unit()
            }

            is JourneyRootFragment.Event.OnLocationEnable -> {
                viewModelScope.launch {
                    when (event.enabled) {
                        true -> loadInitialized()
                        else -> cancelJourney()
                    }
                }.unit()
            }

            is JourneyRootFragment.Event.OnNewIntent -> onNewIntent(event.intent)
        }
    }

    /**
     * Checks run in this order. For example, if stopId is the next stop but the journey is not yet
     * at it, it falls to UpcomingStop, unless it is already marked proceeded.
     */
    fun navigateToStop(stopId: Int) {
        when {
            /// navigate to current stop
            journeyManager.run { isNextStop(stopId) && isAtNextStop } ->
                sendCommand(Command.Navigation.CurrentStop)
            /// navigate to visited stop
            journeyManager.isProceededStop(stopId) ->
                sendCommand(Command.Navigation.VisitedStop(stopId))
            /// navigate to upcoming stop
            else -> sendCommand(Command.Navigation.UpcomingStop(stopId))
        }
    }

    private fun cancelJourney() {
        viewModelScope.launch {
            // The manager is fetched again here because this can run after a refusal, before
            // loadInitialized has ever assigned it.
            journeyManager = managerFactory.getJourneyManager()
            journeyManager.pause()
            // The current journey is paused and cleared before navigating back, and the Back
            // command reads tripId from the paused manager.
            managerFactory.clearCurrentJourney()
            navigateBackToDetail()
        }
    }

    fun navigateBackToDetail() {
        sendCommand(command = Command.Navigation.Back(journeyManager.tripId))
    }

    private fun onNewIntent(intent: Intent) {
        intent.extras?.let {
            when {
                // The tripId check comes first, so extras that hold both keys send only
                // CannotOpenTrip.
                it.containsKey("tripId") -> sendCommand(command = Command.CannotOpenTrip)
                it.containsKey("labels") -> sendCommand(command = Command.CannotOpenList)
            }
        }
    }

    /**
     * The first observer acts only when the journey is at the next stop and that stop is non-null:
     * it logs the stop and navigates to it. The second forwards each isInProgress value as a
     * JourneyService start or stop command, unless battery save mode is on.
     */
    private fun getNavigationStateChangeListener(): IStateChangeObserver<JourneyState>.() -> Unit = {
        observe(
            valueObserver1 = { it.isAtNextStop },
            valueObserver2 = { it.nextStop },
            block = { isAtNextStop, nextStop ->
                if (isAtNextStop && nextStop != null) {
                    navigationLogger.logEnterStop(nextStop)
                    navigateToStop(nextStop.stop.stopId)
                }
            }
        )
        observe({ it.isInProgress }) {
            if (!settingsPrefsManager.isBatterySaveMode) sendCommand(command = Command.JourneyService(it))
        }
    }

    /**
     * Commands the view model emits through sendCommand. The Navigation subtypes group the
     * commands that change the screen.
     */
    sealed class Command {
        data class JourneyService(val started: Boolean) : Command()
        object CheckLocationPermission : Command()
        object CheckDeviceLocation : Command()
        object CannotOpenTrip : Command()
        object CannotOpenList : Command()

        sealed class Navigation : Command() {
            data class Back(val tripId: Int) : Navigation()
            object InitToMap : Navigation()
            object Map : Navigation()
            object CurrentStop : Navigation()
            data class VisitedStop(val stopId: Int) : Navigation()
            data class UpcomingStop(val stopId: Int) : Navigation()
        }
    }
}
