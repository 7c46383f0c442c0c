/*
 * Keeps the journey map screen's state by folding GPS fixes, journey manager state changes and UI
 * events into a JourneyMapState. It also emits one-shot Commands for navigation, trip sharing, log
 * export and offline map switching. The init coroutine sets things up in a fixed order: it
 * attaches the location source, binds the journey manager, then loads trip data. Handlers that
 * call requireJourneyManager throw until that binding is done. Each location fix is also handed to
 * the manager so that navigation is recalculated.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import android.content.Context
import android.location.Location
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.LocationRequest
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.arch.observer.change.IStateChangeObserver
import cz.cd.volnocas.common.extension.common.asGeoPoint
import cz.cd.volnocas.domain.manager.AssetManager
import cz.cd.volnocas.domain.manager.JourneyManager
import cz.cd.volnocas.domain.manager.LocationLiveData
import cz.cd.volnocas.domain.manager.NavigationLogger
import cz.cd.volnocas.domain.model.JourneyCameraPosition
import cz.cd.volnocas.domain.model.JourneyState
import cz.cd.volnocas.ui.viewholder.stop.journey.StopJourneyUI
import cz.ixrelia.common.extension.toLatLng
import kotlinx.coroutines.launch
import javax.inject.Inject

class JourneyMapViewModel @Inject constructor(
        locationLiveDataFactory: LocationLiveData.Factory,
        private val managerFactory: JourneyManager.Factory,
        private val navigationLogger: NavigationLogger,
        private val assetManager: AssetManager
) : ReactiveViewModel<JourneyMapState, JourneyMapViewModel.Command>(JourneyMapState()) {

    /**
     * Commands are one-shot outputs sent through sendCommand, kept apart from JourneyMapState.
     */
    sealed class Command {
        data class UseOfflineMapSwitched(
            val isOffline: Boolean
        ) : Command()

        data class ShareTrip(
            val seoUrl: String
        ) : Command()

        object StopTripConfirmation : Command()

        /**
         * The task takes a Context and returns the Uri of the saved logs. It is built by
         * navigationLogger.saveToCacheTask() and run by whoever receives the command.
         */
        data class SendLogs(
            val task: (Context) -> Uri
        ) : Command()

        sealed class Navigation : Command() {
            object Back : Navigation()
            object ToFinish : Navigation()
            data class Stop(
                val stopId: Int
            ) : Navigation()
        }
    }

    /**
     * Stays null until the init coroutine binds it. Location fixes that arrive earlier are only
     * stored in state and are not forwarded.
     */
    private var journeyManager: JourneyManager? = null

    init {
        // Order matters here: the manager must be set before onTripLoaded runs, because every
        // field it fills calls requireJourneyManager.
        viewModelScope.launch {

            addStateSourceCo(locationLiveDataFactory.create(locationRequest), ::onLocationUpdate)

            // If the factory returns null, no journey state source is attached, and onTripLoaded's
            // requireJourneyManager throws inside its coroutine.
            setJourneyManager(managerFactory.getJourneyManager())

            onTripLoaded()
        }
    }

    private fun setJourneyManager(value: JourneyManager?) {
        journeyManager = value

        // Registers the manager's state LiveData so that navigationStateChangeListener can copy
        // journey fields into the screen state.
        journeyManager?.let { manager ->
            addStateChangeSource(manager.state.liveData, navigationStateChangeListener)
        }
    }

    //region Helpers
    private fun requireJourneyManager() = journeyManager ?: throw IllegalStateException("JourneyManager was not yet bound.")

    /**
     * Reducer for each location emission. It logs non-null fixes, passes the location (null
     * included) to the manager, and stores it in state.
     */
    private fun onLocationUpdate(
        state: JourneyMapState,
        location: Location?
    ) : JourneyMapState {

        location?.let { navigationLogger.logUpdateGps(it) }

        /** ensure navigation will be updated */
        journeyManager?.location = location

        return state.copy(location = location)
    }

    private fun onJourneyEvent(event: JourneyMapUI.Event) {
        viewModelScope.launch {
            when (event) {
                JourneyMapUI.Event.Stop -> sendCommand(Command.StopTripConfirmation)
                JourneyMapUI.Event.ToggleMap -> {
                    // The command is sent after updateCo returns and reads state.value. For
                    // example, useOffline false becomes true and UseOfflineMapSwitched(true) is
                    // sent.
                    state.updateCo { copy(useOffline = !useOffline) }
                    sendCommand(Command.UseOfflineMapSwitched(state.value.useOffline))
                }

                // The Boolean in the camera pairs is true for moves requested here and false when
                // the map reports its own position (see UpdateMapPosition).
                JourneyMapUI.Event.RotateNorth            -> state.updateCo { copy(cameraRotation = 0f to true) }

                // Recentres only when both a camera position and a location exist, and keeps the
                // existing zoom. Otherwise cameraPosition stays unchanged.
                JourneyMapUI.Event.CenterToLocation       -> state.updateCo {
                    copy(
                            cameraPosition = cameraPosition?.let { (camera, _) ->
                                location?.let {
                                    camera.copy(center = it.toLatLng.asGeoPoint) to true
                                }
                            } ?: cameraPosition
                    )
                }

                is JourneyMapUI.Event.StopLists -> {
                    state.updateCo { copy(displayStops = event.open) }
                }

                is JourneyMapUI.Event.UpdateMapPosition -> {
                    // Stores the position the map reports, flagged false, together with its
                    // orientation.
                    state.updateCo {
                        copy(
                                cameraPosition = JourneyCameraPosition(event.center, event.zoomLevel) to false,
                                cameraRotation = event.orientation to false
                        )
                    }
                }

                JourneyMapUI.Event.ShareClick             -> {
                    // Throws IllegalStateException inside this coroutine if the manager is not
                    // bound yet.
                    sendCommand(Command.ShareTrip(requireJourneyManager().tripData.seo))
                }

                is JourneyMapUI.Event.OnStopClick      -> {
                    sendCommand(Command.Navigation.Stop(event.stopId))
                }

                JourneyMapUI.Event.SendLogsClick          -> {
                    sendCommand(Command.SendLogs(navigationLogger.saveToCacheTask()))
                }
            }
        }
    }

    /**
     * The map archive comes from the trip-specific asset manager keyed by tripId. Start point and
     * stops come from the manager's tripData.
     */
    private fun onTripLoaded() {
        viewModelScope.launch {
            state.updateCo {
                copy(
                        usedFile = assetManager.getTripAssetManager(requireJourneyManager().tripId).getMapArchive(),
                        startPosition = requireJourneyManager().tripData.trip.startPoint,
                        journeyStops = requireJourneyManager().tripData.stops
                )
            }
        }
    }

    /**
     * A negative response does nothing. On stop, the manager is paused and cleared from the
     * factory before navigating back, but the journeyManager field still refers to it.
     */
    private fun onStopDialogResponse(stop: Boolean) {
        if (stop) {
            requireJourneyManager().pause()
            managerFactory.clearCurrentJourney()

            sendCommand(Command.Navigation.Back)
        }
    }
    //endregion

    //region Listeners
    private val navigationStateChangeListener : ((IStateChangeObserver<JourneyState>) -> Unit) get() = { observer ->
        observer.observe({ it.nextStop },
                { it.activeGeofences },
                { it.isInProgress },
                { it.distanceToNextStop }) { nextStop, activeGeofences, inProgress, distance ->
            viewModelScope.launch {
                // The four observed fields are written together in one state update.
                state.updateCo { copy(nextStop = nextStop,
                        isInProgress = inProgress,
                        activeGeoFencePoints = activeGeofences,
                        distanceToNextStop = distance)
                }
            }
        }

        observer.observe({ it.journeyStatistics}) { stats ->
            viewModelScope.launch {
                state.updateCo { copy(statistics = stats) }
            }
        }

        observer.observe({ it.toBeFinished }) { finish ->
            if (finish) {
                // A false value sends nothing. The command is sent directly, without a coroutine.
                sendCommand(Command.Navigation.ToFinish)
            }
        }

        observer.observe({ it.isAtInvalidStop }) { reached ->
            viewModelScope.launch {
                state.updateCo { copy(isAtInvalidStop = reached) }
            }
        }
    }
    //endregion

    override fun onEvent(event: Any) {
        // Unmatched events fall through to the base class handler.
        when (event) {
            is JourneyMapUI.Event            -> onJourneyEvent(event)

            is JourneyMapFragment.Event      -> {
                when (event) {
                    is JourneyMapFragment.Event.StopDialogResponse -> onStopDialogResponse(event.stop)
                }
            }

            is StopJourneyUI.Event.OnItemClick -> {
                // Clicking a stop list item leads to the same stop navigation as OnStopClick on
                // the map.
                sendCommand(Command.Navigation.Stop(event.stop.stop.stopId))
            }

            else                             -> super.onEvent(event)
        }
    }

    companion object {
        /**
         * Declared as a getter, so each access builds a new request.
         */
        private val locationRequest : LocationRequest get() = LocationRequest.create().apply {
            // The preferred update interval is 5000 ms, but faster fixes are accepted down to 500
            // ms apart.
            interval = 5000
            fastestInterval = 500
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }
}
