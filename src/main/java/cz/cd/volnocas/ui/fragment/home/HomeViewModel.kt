/*
 * Drives the home screen: it keeps the latest device location in HomeState, loads home-page
 * segments from the remote repository, and fills a known-trip section from local storage on
 * resume. UI events arrive through onEvent and lead either to a segment reload or to navigation
 * Commands sent with sendCommand. Location comes from a state source added in init, and
 * loadSegments reads it from state.value, waiting briefly for a first fix when permission is
 * granted. Init also schedules an upload for each finished journey that has not been uploaded yet.
 */
package cz.cd.volnocas.ui.fragment.home

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.google.android.gms.location.LocationRequest
import com.squareup.moshi.JsonDataException
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.domain.manager.LocationLiveData
import cz.cd.volnocas.domain.manager.PermissionManager
import cz.cd.volnocas.domain.model.HomeSegment
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.repository.local.LocalTripRepository
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import cz.cd.volnocas.domain.worker.UploadJourneyWorker
import cz.cd.volnocas.ui.viewholder.home.trip.KnownHomeTripItem
import cz.cd.volnocas.ui.viewholder.trip.simple.TripSimpleUI
import cz.ixrelia.common.extension.TAG
import java.io.IOException
import java.net.UnknownHostException
import java.util.Date
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

class HomeViewModel @Inject constructor(
    private val localTripRepository: LocalTripRepository,
    private val remoteTripRepository: RemoteTripRepository,
    locationLiveDataFactory: LocationLiveData.Factory,
    private val permissionManager: PermissionManager,
    private val workManager: WorkManager,
    @param:Named("trip_labels") val tripLabelsResource: LiveData<List<TripLabel>>,
) : ReactiveViewModel<HomeState, HomeViewModel.Command>(HomeState()) {

    private val locationDelayJobs: List<Job> = ArrayList<Job>()

    init {
        // Each Location emitted for the request from getLocationRequest is folded into state
        // through onLocationUpdate.
        viewModelScope.launch {
            val data = locationLiveDataFactory.create(getLocationRequest())
            addStateSourceCo(data) { state: HomeState, location: Location? -> this@HomeViewModel.onLocationUpdate(state, location) }
        }

        // Failures here are only logged, so a repository or WorkManager error cannot crash init.
        // Each pending journey gets one scheduleUpload call with its journeyId.
        viewModelScope.launch {
            try {
                val pending = localTripRepository.getFinishedNotUploadedJourneys()
                for (journeyWithPoints in pending) {
                    UploadJourneyWorker.scheduleUpload(workManager, journeyWithPoints.journey.journeyId)
                }
            } catch (e: Exception) {
                Timber.tag(this@HomeViewModel.TAG).e(e, "Error scheduling pending uploads")
            }
        }
    }

    /**
     * Events not matched here fall through to the base class handler.
     */
    override fun onEvent(event: Any) {
        when(event) {
            is HomeFragment.Event.Init -> {
                loadSegments()
            }
            is HomeFragment.Event.Resume -> {
                doOnResume()
            }
            is HomeUI.Event -> {
                onHomeEvent(event)
            }
            is TripSimpleUI.Event -> {
                onListEvent(event)
            }
            else -> {
                super.onEvent(event)
            }
        }
    }

    private fun onHomeEvent(event: HomeUI.Event) {
        when(event) {
            HomeUI.Event.Refresh -> {
                loadSegments()
            }
            HomeUI.Event.ProfileClick -> {
                sendCommand(Command.Navigation.OpenProfile)
            }
            is HomeUI.Event.TripClick -> {
                sendCommand(Command.Navigation.ToTripDetail(tripId = event.tripId))
            }
        }
    }

    private fun onListEvent(event: TripSimpleUI.Event) {
        when(event) {
            is TripSimpleUI.Event.ItemTapped -> {
                sendCommand(Command.Navigation.ToTripDetail(tripId = event.template.id))
            }
        }
    }

    // Waits up to 5 s for the first location fix
    private suspend fun waitForLocation() {
        // Polls state every 100 ms, at most about 50 times. On timeout withTimeoutOrNull returns
        // null instead of throwing, so loadSegments goes on with a null location.
        withTimeoutOrNull(5000L) {
            while (state.value.location == null) {
                delay(100)
            }
        }
    }

    /**
     * Order matters: loading state first, then the optional location wait, then fetch and merge,
     * and finally one published result or error state.
     */
    private fun loadSegments() {
        viewModelScope.launch {
            state.updateCo { onLoadStart() }

            // Without location permission there is no wait, and the home page is requested at once
            // with null coordinates.
            if (permissionManager.hasLocationPermission() && state.value.location == null) {
                waitForLocation()
            }

            try {
                val location = state.value.location
                val segmentMap = remoteTripRepository.getHomePage(location?.latitude, location?.longitude)

                // Templates merged into the "Nostalgic" segment
                val historicTemplates = remoteTripRepository.getTripTemplates(tripLabels = "5-37")
                val localTemplates = remoteTripRepository.getTripTemplates(tripLabels = "5-38")
                val nostalgicReplicaTemplates = remoteTripRepository.getTripTemplates(tripLabels = "5-18")

                // A mutable copy lets segments be replaced without changing the map the repository
                // returned.
                val updatedSegmentMap = segmentMap.toMutableMap()
                // The three template lists are fetched every time but are used only when the
                // response already has a Nostalgic key.
                if (updatedSegmentMap["Nostalgic"] != null) {
                    val afterDate = Date()
                    // distinctBy keeps the first occurrence, so a template found in both the
                    // historic and replica lists keeps its historic copy. Undated templates always
                    // pass the date check, while dated ones pass only when occursAtDate2 accepts
                    // the current time.
                    val nostalgicTemplates = (historicTemplates + nostalgicReplicaTemplates + localTemplates)
                        .distinctBy { it.id }
                        .filter { template ->
                            (37L in template.tripLabels || 38L in template.tripLabels || 18L in template.tripLabels) &&
                            (!template.hasDate || template.occursAtDate2(afterDate))
                        }

                    updatedSegmentMap["Nostalgic"] = nostalgicTemplates
                }

                updatedSegmentMap["NearMe"]?.let {
                    // Sorted ascending by distance, so templates at 3.0 and 1.2 end up ordered
                    // 1.2, then 3.0.
                    updatedSegmentMap["NearMe"] = it.sortedBy { template -> template.distanceToStart }
                }

                state.updateCo { segmentsLoaded(HomeSegment.create(updatedSegmentMap)) }
            } catch (e: IOException) {
                // Only an unknown host sends the NetworkError command. Any other IOException just
                // sets the error state.
                if (e is UnknownHostException) {
                    sendCommand(Command.NetworkError(e))
                }
                state.updateCo { segmentsLoadError(e) }
            } catch (e: JsonDataException) {
                // A JSON mismatch is logged and put into state as a load error.
                Timber.tag(this@HomeViewModel.TAG).e(e)
                // Wrapping the exception gives segmentsLoadError the same IOException type as in
                // the network case.
                state.updateCo { segmentsLoadError(IOException(e)) }
            }
            // Reached after a successful load and after either caught failure, but not when some
            // other exception escapes the try block.
            addStateSourceCo(tripLabelsResource) { state, result -> state.copy(labels = result) }
        }
    }

    private fun doOnResume() {
        viewModelScope.launch {
            setKnownTripSection()
        }
    }

    /**
     * Runs for every location emission. It returns the state with the new location and separately
     * cancels any still-active jobs in locationDelayJobs.
     */
    private fun onLocationUpdate(state: HomeState, location: Location?): HomeState {
        viewModelScope.launch {
            locationDelayJobs.filter { it.isActive }.forEach { it.cancel() }
        }
        return state.copy(location = location)
    }

    /**
     * A paused journey's trip takes priority over the last inserted trip. If the paused journey's
     * trip is missing, it falls through to the last inserted one, and if neither exists
     * knownTripItem stays unchanged.
     */
    private suspend fun setKnownTripSection() {
        val paused = localTripRepository.getPausedJourney()
        if (paused != null) {
            val pausedTrip = localTripRepository.getTrip(paused.journey.tripId)
            if (pausedTrip != null) {
                state.updateCo { copy(knownTripItem = KnownHomeTripItem(KnownHomeTripItem.TripType.Paused, pausedTrip)) }
                return
            }

        }

        val lastInsertedTrip = localTripRepository.getLastInsertedTrip()
        if (lastInsertedTrip != null) {
            state.updateCo { copy(knownTripItem = KnownHomeTripItem(KnownHomeTripItem.TripType.LastDownloaded, lastInsertedTrip)) }
        }
    }

    companion object {
        private const val locationDelayInterval: Long = 5000

        private fun getLocationRequest(): LocationRequest {
            // Asks for updates about every 30 s, accepts them as often as every 500 ms when they
            // are available sooner, and uses balanced power accuracy.
            val locationRequest = LocationRequest.create()
            val intervalMillis = 30000
            locationRequest.interval = intervalMillis.toLong()
            locationRequest.fastestInterval = 500L
            locationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            return locationRequest
        }
    }

    /**
     * These are one-off signals to the fragment: profile or trip-detail navigation, or a network
     * error carrying the failing exception.
     */
    sealed class Command {
        sealed class Navigation: Command() {
            object OpenProfile: Navigation()
            data class ToTripDetail(val tripId: Int): Navigation()
        }
        data class NetworkError(val error: IOException): Command()
    }
}
