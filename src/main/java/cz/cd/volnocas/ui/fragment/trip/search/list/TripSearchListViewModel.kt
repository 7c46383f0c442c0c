/*
 * Drives a trip search screen by turning fragment and UI events into state updates and one-off
 * commands, and by running trip searches through the repository. Two live sources registered in
 * init feed the state: the trip label list and a single balanced-power location update. Each
 * search starts two coroutines. One is scoped to the chosen labels and filters, and the other is a
 * global search. Before launching, each cancels the previous job of its own kind. The results are
 * written to labelTrips and globalTrips. A location search may first pause so that a first
 * location fix can arrive.
 */
package cz.cd.volnocas.ui.fragment.trip.search.list

import android.location.Location
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.LocationRequest
import cz.cd.volnocas.arch.LazyLiveData
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.domain.extension.model.findByIds
import cz.cd.volnocas.domain.manager.AnalyticsTracker
import cz.cd.volnocas.domain.manager.LocationLiveData
import cz.cd.volnocas.domain.manager.PermissionManager
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.model.entity.TripSimple
import cz.cd.volnocas.domain.repository.TripRepository
import cz.cd.volnocas.ui.viewholder.trip.simple.TripSimpleUI
import cz.ixrelia.common.extension.toLatLng
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TripSearchListViewModel @Inject constructor(
    @Named("trip_labels")
    private val tripLabelsLiveData: LazyLiveData<List<TripLabel>>,
    private val tripRepository: TripRepository,
    private val analyticsTracker: AnalyticsTracker,
    locationLiveDataFactory: LocationLiveData.Factory,
    private val permissionManager: PermissionManager
) : ReactiveViewModel<TripSearchListState, TripSearchListViewModel.Command>(TripSearchListState()) {

    /**
     * Handles to the running label-scoped and global searches. Each new search cancels the
     * matching handle before replacing it.
     */
    private var currentLabelSearchJob: Job? = null
    private var currentGlobalSearchJob: Job? = null

    private val locationDelayJobs = mutableListOf<Job>()

    companion object {
        // Longest time a location search waits for a first fix before it queries with whatever
        // location the state holds.
        private const val locationDelayInterval: Long = 1000 // Milliseconds
        // The getter builds a new request on every access, asking for exactly one update at
        // balanced power accuracy.
        private val locationRequest
            get() = LocationRequest
                .create()
                .apply {
                    numUpdates = 1
                    priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                }
    }

    init {
        // Both sources are registered from one coroutine: labels first, then location.
        viewModelScope.launch {
            // Every emission of the label list replaces labelContainer with the full list.
            addStateSourceCo(tripLabelsLiveData) { state, labels ->
                state.copy(labelContainer = labels)
            }

            locationLiveDataFactory
                .create(locationRequest)
                .apply {
                    // Every location emission, null included, goes through onLocationUpdate and
                    // overwrites state.location.
                    addStateSourceCo(this) { state, location ->
                        onLocationUpdate(state, location)
                    }
                }
        }
    }

    override fun onEvent(event: Any) {
        when (event) {
            is TripSearchListFragment.Event.Init -> viewModelScope.launch {
                // Resolves the requested label ids against the awaited label list. If findByIds
                // returns null, an IllegalArgumentException is thrown inside this coroutine.
                val labels = tripLabelsLiveData.await().findByIds(
                    event.labelIds
                ) ?: throw IllegalArgumentException(
                    "Cannot find labels with id: ${event.labelIds}"
                )

                // A null filterIds is looked up as an empty list.
                val filters =
                    tripLabelsLiveData.await().findByIds(event.filterIds ?: emptyList())

                state.updateCo {
                    copy(labels = labels, filters = filters)
                }
            }.unit()
            is TripSearchListUI.Event -> onUIEvent(event)
            is TripSimpleUI.Event.ItemTapped -> sendCommand(
                Command.Navigation.Detail(event.template)
            )
            is TripSearchListFragment.Event.SearchTripsByLocation -> searchTripsByLocation()
            else -> super.onEvent(event)
        }
    }

    private fun onUIEvent(event: TripSearchListUI.Event) {
        // Each UI event is handled in its own coroutine.
        viewModelScope.launch {
            when (event) {
                TripSearchListUI.Event.Profile -> sendCommand(Command.Navigation.Profile)
                is TripSearchListUI.Event.OnSearchQueryUpdated ->
                    state.updateCo {
                        copy(searchInput = event.query)
                    }
                TripSearchListUI.Event.Back -> sendCommand(Command.Navigation.Back)
                TripSearchListUI.Event.ClearInput -> state.updateCo {
                    copy(searchInput = "")
                }
                TripSearchListUI.Event.OnSearchRequest -> {
                    // Only a non-empty query is reported to analytics, but the search below still
                    // runs for null or empty input.
                    state.value.searchInput?.takeIf { it.isNotEmpty() }?.also {
                        analyticsTracker.onSearch(it)
                    }
                    searchTrips(state.value.searchInput)
                }
                TripSearchListUI.Event.OnLocationSearchRequest ->
                    sendCommand(Command.LocationPermissionCheck)
            }
        }
    }

    private fun onLocationUpdate(
        state: TripSearchListState,
        location: Location?
    ): TripSearchListState {
        // Cancelling delay jobs is launched separately, while the new location is returned into
        // the state at once.
        viewModelScope.launch {
            locationDelayJobs.filter(Job::isActive)
                .forEach(Job::cancel)
        }

        return state.copy(location = location)
    }

    /**
     * If the delay is cancelled, the exception is caught, so this returns normally and the caller
     * continues to its search.
     */
    private suspend fun waitForLocation() = try {
        delay(locationDelayInterval)
    } catch (e: CancellationException) {
    }

    private fun searchTripsByLocation() {
        currentLabelSearchJob?.cancel()
        currentLabelSearchJob = viewModelScope.launch {
            try {
                state.updateCo { onLoadStart() }

                // Waits only when permission is granted but no fix is stored yet. For example,
                // with permission granted and location null, it sleeps 1000 ms and then reads
                // state.value.location again, which may still be null.
                if (permissionManager.hasLocationPermission() && state.value.location == null) {
                    waitForLocation()
                }

                // Null labels become an empty id list, null filters stay null, and a null location
                // passes a null latLng.
                val templates = tripRepository.getTripTemplates(
                    tripLabelIds = state.value.labels?.map(TripLabel::id) ?: emptyList(),
                    tripFilterIds = state.value.filters?.map(TripLabel::id),
                    latLng = state.value.location?.toLatLng
                )

                state.updateCo {
                    copy(labelTrips = templates)
                }
            } catch (e: IOException) {
                sendCommand(Command.LoadNetworkError(e))
            }
        }

        // Unlike searchTrips, this global job does not call onLoadStart. It relies on the label
        // job having set loading, and it clears isLoading itself.
        currentGlobalSearchJob?.cancel()
        currentGlobalSearchJob = viewModelScope.launch {
            try {
                if (permissionManager.hasLocationPermission() && state.value.location == null) {
                    waitForLocation()
                }

                val globalTemplates = tripRepository.getTripTemplates(
                    latLng = state.value.location?.toLatLng
                )

                state.updateCo {
                    copy(globalTrips = globalTemplates, isLoading = false)
                }
            } catch (e: IOException) {
                // Clears isLoading before sending the error command. The label job's catch does
                // not touch isLoading.
                state.updateCo {
                    copy(isLoading = false)
                }
                sendCommand(Command.LoadNetworkError(e))
            }
        }
    }

    private fun searchTrips(query: String?) {
        currentLabelSearchJob?.cancel()
        currentLabelSearchJob = viewModelScope.launch {
            try {
                state.updateCo { onLoadStart() }

                // Arguments are passed by position: query, label ids, then filter ids. An empty
                // query such as "" is sent as null.
                val templates = tripRepository.getTripTemplates(
                    query.takeIf { !it.isNullOrEmpty() },
                    state.value.labels?.map(TripLabel::id) ?: emptyList(),
                    state.value.filters?.map(TripLabel::id)
                )

                state.updateCo {
                    copy(labelTrips = templates)
                }
            } catch (e: IOException) {
                sendCommand(Command.LoadNetworkError(e))
            }
        }

        currentGlobalSearchJob?.cancel()
        currentGlobalSearchJob = viewModelScope.launch {
            try {
                // Both jobs call onLoadStart, but only this global job resets isLoading, on
                // success or on IOException.
                state.updateCo { onLoadStart() }

                // The global search uses only the query, with no labels, filters or location.
                val globalTemplates = tripRepository.getTripTemplates(
                    query.takeIf { !it.isNullOrEmpty() }
                )

                state.updateCo {
                    copy(globalTrips = globalTemplates, isLoading = false)
                }
            } catch (e: IOException) {
                state.updateCo {
                    copy(isLoading = false)
                }
                sendCommand(Command.LoadNetworkError(e))
            }
        }
    }

    /**
     * One-off outputs delivered through sendCommand rather than stored in the state.
     */
    sealed class Command {
        data class LoadNetworkError(val e: IOException) : Command()
        /**
         * Sent when the user asks for a location search. The search itself starts only when the
         * SearchTripsByLocation event arrives.
         */
        object LocationPermissionCheck : Command()

        sealed class Navigation : Command() {
            object Profile : Navigation()
            object Back : Navigation()
            /**
             * Carries the tapped trip template to open its detail.
             */
            data class Detail(val trip: TripSimple) : Navigation()
        }
    }
}
