/*
 * Backs one trip detail screen: it loads a trip template from the remote repository or takes one
 * it is given, adds the locally stored download and journey records, and turns fragment, UI and
 * sign-in-suggestion events into state updates and one-shot Commands. Actions that need a
 * permission first send a CheckPermission command; the fragment answers with a PermissionGranted
 * event, which leads on to saving, check-in, or the journey-start chain (checkForUpdate,
 * checkCanReceivePoints, resolveStartJourney, then startNewJourney or a Resolve command). Download
 * progress arrives as local broadcasts and is matched to the loaded trip by id. Handlers read
 * state.value at the moment they run, so they depend on earlier loads having filled it.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.LocationRequest
import cz.cd.volnocas.arch.LazyLiveData
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.domain.manager.AnalyticsTracker
import cz.cd.volnocas.domain.manager.CredentialManager
import cz.cd.volnocas.domain.manager.LocalBroadcastLiveData
import cz.cd.volnocas.domain.manager.LocationLiveData
import cz.cd.volnocas.domain.manager.NavigationLogger
import cz.cd.volnocas.domain.model.TrainConnectionSearchConfiguration
import cz.cd.volnocas.domain.model.TrainStation
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.domain.network.entity.ApiTimetable
import cz.cd.volnocas.domain.network.entity.ApiTrainStation
import cz.cd.volnocas.domain.repository.local.LocalTripRepository
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import cz.cd.volnocas.domain.storage.local.db.model.DbJourneyData
import cz.cd.volnocas.domain.storage.local.prefs.UserPrefsManager
import cz.cd.volnocas.ui.dialog.suggestion.sign.`in`.SuggestionSignInUI
import cz.cd.volnocas.ui.viewholder.timetable.detail.TimetableDetailUI
import java.io.IOException
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.launch

/**
 * stationSearchedValueLiveData pairs a trip id with a searched station; its value is read only in
 * loadSearchTrainConnection and is applied only when the id matches the shown trip.
 */
class TripDetailItemViewModel @Inject constructor(
        @Named("station_searched_value") private val stationSearchedValueLiveData: LiveData<Pair<Int, ApiTrainStation>>,
        @Named("trip_stations") internal val trainConnections: LazyLiveData<List<ApiTrainStation>>,
        locationLiveDataFactory: LocationLiveData.Factory,
        private val locationLiveDataActiveHolder: LocationLiveData.ActiveHolder,
        private val remoteTripRepository: RemoteTripRepository,
        internal val localTripRepository: LocalTripRepository,
        private val navigationLogger: NavigationLogger,
        localBroadcastLiveDataFactory: LocalBroadcastLiveData.Factory,
        private val credentialManager: CredentialManager,
        private val userPrefsManager: UserPrefsManager,
        @Named("trip_labels") val tripLabelsResource: LiveData<List<TripLabel>>,
        private val analyticsTracker: AnalyticsTracker
) : ReactiveViewModel<TripDetailItemState, TripDetailItemViewModel.Command>(TripDetailItemState()) {

    companion object {
        /**
         * onDownloadStatusUpdated reads the tripId, isDone and isInProgress extras from broadcasts
         * with this action.
         */
        private val downloadStatusIntentFilter = IntentFilter("APP_DOWNLOAD_TRIP_PROGRESS")

        /**
         * A getter, so each access builds a new request: updates every 10 000 ms, no faster than
         * every 5 000 ms, at high accuracy.
         */
        internal val locationRequest: LocationRequest
            get() {
                return LocationRequest.create().apply {
                    interval = 10 * 1000
                    fastestInterval = 5 * 1000
                    priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                }
            }
    }

    /**
     * One-shot instructions to the fragment. For each CheckPermission subtype there is a
     * PermissionGranted event that continues the matching flow.
     */
    sealed class Command {
        data class StartDownload(val apiFullTemplate: ApiFullTemplate) : Command()
        data class OnTripLoaded(val tripId: Int, val fullTemplate: ApiFullTemplate) : Command()

        object RefreshDownloadInParent : Command()

        data class OpenDateDialog(val calendar: Calendar?) : Command()
        data class OpenTimeDialog(val calendar: Calendar?) : Command()
        object SimpleTripMultipleCheckIn : Command()
        object SimpleTripUserNotInRadius : Command()
        object SignInSuggestionDialog : Command()
        object UpdateSuggestionDialog : Command()
        object ShowNoPointsWarning : Command()

        sealed class CheckPermission : Command() {
            object StorageForDownload : CheckPermission()
            object LocationForCheckIn : CheckPermission()
            object LocationForInteractive : CheckPermission()
        }

        sealed class Navigation : Command() {
            object Journey : Navigation()
            data class SearchTrainStation(val tripId: Int) : Navigation()
            data class AllComments(val tripId: Int) : Navigation()
            data class Timetable(val timetable: ApiTimetable) : Navigation()
            data class SimpleTripCheckIn(val apiFullTemplate: ApiFullTemplate) : Navigation()
            data class Map(val apiTripData: ApiFullTemplate) : Navigation()
            data class OpenTrainConnection(val searchConfiguration: TrainConnectionSearchConfiguration) : Navigation()
            object Profile : Navigation()
            object PageToTo : Navigation()
        }

        /**
         * ContinueCurrent is sent when the paused journey belongs to this trip and carries its
         * pause date; CancelOther names the other trip whose paused journey is in the way.
         */
        sealed class Resolve : Command() {
            data class ContinueCurrent(val date: Date) : Resolve()
            data class CancelOther(val tripName: String) : Resolve()
        }
    }

    init {
        // Every broadcast with the download action goes to onDownloadStatusUpdated; the handler
        // accepts a null intent and ignores it.
        addSource(localBroadcastLiveDataFactory.create(downloadStatusIntentFilter), ::onDownloadStatusUpdated)

        // Feeds location updates, the trip labels and the train stations into the state.
        viewModelScope.launch { StateSourcesLoader(locationLiveDataFactory, this@TripDetailItemViewModel)() }
    }

    /**
     * Events of a type not listed here are passed to the base class.
     */
    override fun onEvent(event: Any) {
        when (event) {
            is TripDetailItemFragment.Event -> onFragmentEvent(event)
            is TripDetailItemUI.Event -> onUIEvent(event)
            is SuggestionSignInUI.Event -> onSignInSuggestionEvent(event)
            is TimetableDetailUI.Event.OnItemClick -> sendCommand(Command.Navigation.Timetable(event.timetable))
            else -> super.onEvent(event)
        }
    }

    private fun onFragmentEvent(event: TripDetailItemFragment.Event) {
        when (event) {
            is TripDetailItemFragment.Event.Init.LoadFromId -> loadTripFromId(event.tripId)
            is TripDetailItemFragment.Event.Init.LoadFromTemplate -> loadTripFromTemplate(event.template)
            is TripDetailItemFragment.Event.Init.Resumed -> state.value.tripId?.let { loadSearchTrainConnection(it) }
            is TripDetailItemFragment.Event.Resolution -> onResolution(event)
            is TripDetailItemFragment.Event.RefreshDownload -> state.value.apiTripData?.id?.let {
                loadDownloadedStatus(it)
            }
            is TripDetailItemFragment.Event.Refresh -> state.value.tripId?.let {
                loadTripFromId(it)
            }
            is TripDetailItemFragment.Event.OnSearchDateChanged -> {
                // The date is stored first, and the time dialog is then opened with the stored
                // calendar, so the date and the time are picked one after the other.
                viewModelScope.launch {
                    state.updateCo {
                        copy(
                                trainConnectionDateTime = event.calendar
                        )
                    }
                    sendCommand(Command.OpenTimeDialog(state.value.trainConnectionDateTime))
                }
            }
            is TripDetailItemFragment.Event.OnSearchTimeChanged -> viewModelScope.launch {
                state.updateCo {
                    copy(
                            trainConnectionDateTime = event.calendar
                    )
                }
            }
            // Continuing past the no-points warning skips checkCanReceivePoints and goes straight
            // to the journey resolution.
            TripDetailItemFragment.Event.NoPointsWarningContinue -> resolveStartJourney()
            is TripDetailItemFragment.Event.PermissionGranted -> onPermissionGrantedEvent(event)
            is TripDetailItemFragment.Event.UpdateSuggestionResolution -> onUpdateSuggestionResolution(event)
        }
    }

    private fun onUIEvent(event: TripDetailItemUI.Event) {
        when (event) {
            is TripDetailItemUI.Event.DownloadTrip -> {
                // Only the analytics event fires here; the download itself starts in saveTrip once
                // the storage permission is granted.
                state.value.apiTripData?.let {
                    analyticsTracker.onTripDownload(it.name)
                }
                sendCommand(Command.CheckPermission.StorageForDownload)
            }
            is TripDetailItemUI.Event.StartTrip -> sendCommand(Command.CheckPermission.LocationForInteractive)
            is TripDetailItemUI.Event.CheckInClicked -> sendCommand(Command.CheckPermission.LocationForCheckIn)
            is TripDetailItemUI.Event.OnImageSelected -> {
                viewModelScope.launch {
                    state.updateCo {
                        copy(currentImagePosition = event.position)
                    }
                }
            }
            is TripDetailItemUI.Event.TrainConnectionFromClicked -> sendCommand(Command.Navigation.SearchTrainStation(event.tripId))
            is TripDetailItemUI.Event.ToComments -> sendCommand(Command.Navigation.AllComments(state.value.apiTripData!!.id))
            TripDetailItemUI.Event.Retry -> state.value.tripId?.let { loadTripFromId(it) }
            TripDetailItemUI.Event.OpenTrainConnection -> openTrainConnection()
            TripDetailItemUI.Event.ShowOnMap -> sendCommand(Command.Navigation.Map(state.value.apiTripData!!))
            TripDetailItemUI.Event.TrainConnectionDateClick -> sendCommand(Command.OpenDateDialog(state.value.trainConnectionDateTime))
            TripDetailItemUI.Event.MoreToto -> sendCommand(Command.Navigation.PageToTo)
        }
    }

    private fun onSignInSuggestionEvent(event: SuggestionSignInUI.Event) {
        when (event) {
            SuggestionSignInUI.Event.SignIn -> sendCommand(Command.Navigation.Profile)
            // Choosing Later only dismisses the suggestion; no state changes and no command is
            // sent.
            SuggestionSignInUI.Event.Later -> {}
        }
    }

    private fun onPermissionGrantedEvent(event: TripDetailItemFragment.Event.PermissionGranted) {
        when (event) {
            TripDetailItemFragment.Event.PermissionGranted.Storage -> saveTrip()
            TripDetailItemFragment.Event.PermissionGranted.LocationForCheckIn -> {
                // The holder is told that permissions changed before the check-in flow reads
                // state.value.location.
                locationLiveDataActiveHolder.onPermissionsUpdated()
                checkInClicked()
            }
            TripDetailItemFragment.Event.PermissionGranted.LocationForInteractive -> {
                // As above, the holder is told about the new permission first; then the start flow
                // checks whether the downloaded copy is up to date.
                locationLiveDataActiveHolder.onPermissionsUpdated()
                checkForUpdate()
            }
        }
    }

    /**
     * A loading state is set, the full template is fetched, and then the template is passed to
     * loadTripFromTemplate, which also loads the searched station. Only IOException is caught and
     * stored as tripLoadError; any other exception leaves the coroutine.
     */
    private fun loadTripFromId(tripId: Int) {
        viewModelScope.launch {
            try {
                state.updateCo { onLoadStart(tripId) }
                val apiFullTemplate = remoteTripRepository.getFullTemplate(tripId)
                state.updateCo { onTripLoaded(apiFullTemplate) }
                sendCommand(Command.OnTripLoaded(tripId, apiFullTemplate))
                loadTripFromTemplate(apiFullTemplate)
            } catch (e: IOException) {
                state.updateCo { tripLoadError(e) }
            }
            // This runs on success and after an IOException alike, so the locally stored trip and
            // journey records load even when the fetch fails.
            loadDownloadedStatus(tripId)
        }
    }

    private fun loadTripFromTemplate(template: ApiFullTemplate) {
        viewModelScope.launch {
            // tripLoadError is cleared so that an earlier failed load no longer shows once a
            // template is present.
            state.updateCo {
                copy(
                        apiTripData = template,
                        tripId = template.id,
                        tripLoadError = null,
                )
            }
            sendCommand(Command.OnTripLoaded(template.id, template))
            loadSearchTrainConnection(template.id)

            loadDownloadedStatus(template.id)
        }
    }

    /**
     * Loads the locally stored trip, which is null when the trip is not stored, and only if it
     * holds a trip, that record's last journey. Both values are written together, so a trip that
     * is not stored also clears dbLastJourney.
     */
    private fun loadDownloadedStatus(tripId: Int) {
        viewModelScope.launch {
            val tripData = localTripRepository.getTrip(tripId)
            val journeyData = tripData?.trip?.let { localTripRepository.getLastTripJourney(it.id) }

            state.updateCo {
                copy(
                        dbTripData = tripData,
                        dbLastJourney = journeyData,
                )
            }
        }
    }

    private fun loadSearchTrainConnection(tripId: Int) {
        viewModelScope.launch {
            // Only the current value is read, without observing. For example, the value (12,
            // station) with tripId 12 sets the from-station, but with tripId 7 it is ignored.
            stationSearchedValueLiveData.value?.let { (searchedId, station) ->
                if (searchedId == tripId) {
                    state.updateCo {
                        copy(
                                trainConnectionFromStation = TrainStation(station.sr70, station.name)
                        )
                    }
                }
            }
        }
    }

    internal fun onDownloadStatusUpdated(maybeIntent: Intent?) {
        val intent = maybeIntent ?: return
        // A broadcast without a tripId extra reads as 0, and one whose id differs from the loaded
        // trip is ignored.
        val tripId = intent.getIntExtra("tripId", 0)
        val isDone = intent.getBooleanExtra("isDone", false)
        val inProgress = intent.getBooleanExtra("isInProgress", false)

        state.value.apiTripData?.let {
            if (tripId == it.id) {
                // State is touched only when the broadcast differs from the state.
                // downloadInProgress is then set to !isDone rather than to inProgress. For
                // example, isInProgress=true and isDone=false, while the state shows no download
                // running, gives downloadInProgress=true.
                if (inProgress != state.value.downloadInProgress || isDone != state.value.isDownloaded) {
                    viewModelScope.launch {
                        state.updateCo { copy(downloadInProgress = !isDone) }
                        loadDownloadedStatus(tripId)
                    }
                }
                // Sent on every completion broadcast for this trip, even when the state already
                // showed the trip as downloaded.
                if (isDone) {
                    sendCommand(Command.RefreshDownloadInParent)
                }
            }
        }
    }

    /**
     * A reducer that returns a new state. A null location is stored too, replacing the previous
     * fix; only non-null fixes are logged.
     */
    internal fun onLocationUpdate(currentState: TripDetailItemState, location: Location?): TripDetailItemState {
        location?.let { navigationLogger.logUpdateGps(it) }
        return currentState.copy(location = location)
    }

    /**
     * The warning appears only for a logged-in user whose userCanReceivePoints is explicitly
     * false. A null flag, or a logged-out user, goes straight on to resolving the journey.
     */
    private fun checkCanReceivePoints() {
        if (credentialManager.isLoggedIn()) {
            val canReceivePoints = state.value.apiTripData?.userCanReceivePoints
            if (canReceivePoints == false) {
                sendCommand(Command.ShowNoPointsWarning)
                return
            }
        }

        resolveStartJourney()
    }

    private fun resolveStartJourney() {
        // Throws at once, outside the coroutine, when no local trip record is loaded, so starting
        // requires a downloaded trip.
        val tripData = state.value.dbTripData
                ?: throw IllegalStateException("Template not yet loaded")
        viewModelScope.launch {
            val currentJourney = localTripRepository.getCurrentJourney()
            // An active journey that is not paused is treated as impossible from this screen and
            // throws inside the coroutine.
            if (currentJourney != null && !currentJourney.journey.isPaused) {
                throw IllegalStateException("No journey should be in progress while in catalog")
            } else {
                val pausedJourney = localTripRepository.getPausedJourney()
                if (pausedJourney == null) {
                    startNewJourney()
                } else {
                    // This trip's own paused journey leads to the continue dialog, and datePaused
                    // must then be set. A paused journey of another trip needs that trip's local
                    // record to show its name in the cancel dialog.
                    if (pausedJourney.journey.tripId == tripData.trip!!.tripId) {
                        sendCommand(Command.Resolve.ContinueCurrent(date = pausedJourney.journey.datePaused!!))
                    } else {
                        val pausedTripData = localTripRepository.getTrip(pausedJourney.journey.tripId)
                                ?: throw IllegalStateException("Trip for paused journey not found")

                        sendCommand(Command.Resolve.CancelOther(tripName = pausedTripData.trip!!.name))
                    }
                }
            }
        }
    }

    /**
     * Both branches run in a coroutine because the resume, cancel and start steps they call
     * suspend.
     */
    private fun onResolution(resolution: TripDetailItemFragment.Event.Resolution) {
        when (resolution) {
            is TripDetailItemFragment.Event.Resolution.Continue -> viewModelScope.launch {
                onResolutionContinue(resolution)
            }
            is TripDetailItemFragment.Event.Resolution.CancelOther -> viewModelScope.launch {
                onResolutionCancelOther(resolution)
            }
        }
    }

    private fun onUpdateSuggestionResolution(updateSuggestionResolution: TripDetailItemFragment.Event.UpdateSuggestionResolution) {
        when (updateSuggestionResolution) {
            // Download goes back through the storage permission check; Continue starts with the
            // copy already downloaded.
            TripDetailItemFragment.Event.UpdateSuggestionResolution.Download -> sendCommand(Command.CheckPermission.StorageForDownload)
            TripDetailItemFragment.Event.UpdateSuggestionResolution.Continue -> checkCanReceivePoints()
        }
    }

    internal suspend fun resumeJourney() {
        state.value.apiTripData?.let {
            analyticsTracker.onTripContinue(it.name)
        }
        // The paused journey is saved with datePaused cleared before the resume is logged.
        val journeyData = localTripRepository.requirePausedJourney()
        localTripRepository.saveJourney(journeyData) { it.copy(datePaused = null) }
        navigationLogger.logResumeOfTrip()
    }

    internal suspend fun cancelPausedJourney() {
        val pausedJourney = localTripRepository.requirePausedJourney()
        // The paused journey is saved in its canceled form, which frees the way for another trip
        // to start.
        localTripRepository.saveJourney(pausedJourney) { it.canceled() }
    }

    /**
     * Like resolveStartJourney, this requires a local trip record and keys the new journey by that
     * record's trip.tripId.
     */
    internal suspend fun startNewJourney() {
        val tripData = state.value.dbTripData
                ?: throw IllegalStateException("Template not yet loaded")
        state.value.apiTripData?.let {
            analyticsTracker.onTripStart(it.name)
        }
        val newJourney = DbJourneyData.startJourney(tripData.trip!!.tripId)
        localTripRepository.saveJourney(newJourney) { it }
        // The log is cleared before the start is logged, so the navigation log holds only this
        // journey.
        navigationLogger.clearLog()
        navigationLogger.logStartOfTrip()
        sendCommand(Command.Navigation.Journey)
    }

    private fun checkForUpdate() {
        // Only an explicit false shows the update dialog; a null value proceeds just as true does.
        if (state.value.isDownloadedTripUpToDate == false) {
            sendCommand(Command.UpdateSuggestionDialog)
        } else {
            checkCanReceivePoints()
        }
    }

    private fun saveTrip() {
        viewModelScope.launch {
            // downloadInProgress is set before StartDownload is sent, so the screen shows progress
            // before the first broadcast arrives.
            state.updateCo { copy(downloadInProgress = true) }

            state.value.apiTripData?.let {
                sendCommand(Command.StartDownload(apiFullTemplate = it))
            }

            // The sign-in suggestion is shown to logged-out users after the download has been
            // requested, not instead of it.
            if (!credentialManager.isLoggedIn()) {
                sendCommand(Command.SignInSuggestionDialog)
            }
        }
    }

    /**
     * Only the first trip point counts. For example, a distance of 80 with a tolerance of 100 is
     * in range, and 120 is not. A missing distance or an empty point list gives false.
     */
    private fun checkIfUserIsInRadius(): Boolean {
        var isWithinRange = false
        val tripPoints = state.value.apiTripData?.points
        if (!tripPoints.isNullOrEmpty()) {
            val firstPoint = tripPoints[0]
            state.value.distanceToFirstStop?.let {
                if (it <= firstPoint.tolerance) {
                    isWithinRange = true
                }
            }
        }
        return isWithinRange
    }

    /**
     * Throws if no template is loaded. A trip already checked in wins over the radius test, and if
     * no location has arrived yet, nothing is sent.
     */
    private fun checkInClicked() {
        val tripData = state.value.apiTripData
                ?: throw IllegalStateException("Trip not yet loaded")
        when {
            userPrefsManager.isSimpleTripAlreadyCheckedIn(tripData.id) -> sendCommand(Command.SimpleTripMultipleCheckIn)
            else -> {
                state.value.location?.let {
                    val isUserInRadius = checkIfUserIsInRadius()
                    if (isUserInRadius) {
                        sendCommand(Command.Navigation.SimpleTripCheckIn(tripData))
                    } else {
                        sendCommand(Command.SimpleTripUserNotInRadius)
                    }
                }
            }
        }
    }

    /**
     * Returns without any command when no from-station is set, or when no station in trainStations
     * has a name exactly equal to the trip's trainConnection. Without a chosen date and time, the
     * current moment is used.
     */
    private fun openTrainConnection() {
        val fromStation = state.value.trainConnectionFromStation
                ?: return
        val apiTripData = state.value.apiTripData
        val toStation = (if (apiTripData != null) {
            state.value.trainStations?.firstOrNull {
                it.name == apiTripData.trainConnection
            }?.let {
                TrainStation(it.sr70, it.name)
            }
        } else {
            null
        }) ?: return

        val cal = state.value.trainConnectionDateTime ?: Calendar.getInstance()
        val date = cal.time
        val searchConfiguration = TrainConnectionSearchConfiguration(
                from = fromStation,
                to = toStation,
                dateTime = date
        )
        sendCommand(Command.Navigation.OpenTrainConnection(searchConfiguration))
    }
}
