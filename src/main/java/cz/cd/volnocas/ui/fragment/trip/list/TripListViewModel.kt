/*
 * Drives a trip list screen: it keeps one TripListState, feeds it from location updates, trip
 * labels and the shared filter selection, and turns user events into state changes or one-off
 * commands. The fragment's Init event fills in label ids, date and filters, awaits the labels and
 * starts the first load. Later loads come from a refresh, a changed filter selection or a newly
 * granted location permission. Each load cancels the previous one, may wait briefly for a location
 * fix, queries the repository and stores the trips or an error. Navigation and dialogs leave the
 * view model as Command objects.
 */
package cz.cd.volnocas.ui.fragment.trip.list

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.LocationRequest
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.common.util.DateTimeFormatter
import cz.cd.volnocas.domain.extension.model.findById
import cz.cd.volnocas.domain.extension.model.findByIds
import cz.cd.volnocas.domain.manager.LocationLiveData
import cz.cd.volnocas.domain.manager.PermissionManager
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.network.entity.ApiSimpleTemplate
import cz.cd.volnocas.domain.repository.TripRepository
import cz.cd.volnocas.domain.storage.local.prefs.SettingsPrefsManager
import cz.cd.volnocas.ui.viewholder.trip.simple.TripSimpleUI
import cz.cd.volnocas.ui.viewholder.trip.toto.TripTotoUI
import cz.ixrelia.common.extension.toLatLng
import cz.ixrelia.common.network.exception.ApiException
import java.io.IOException
import java.util.Date
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The initial state takes only the stored default sort and the current date; everything else
 * arrives through the sources and events below.
 */
class TripListViewModel @Inject constructor(
    private val tripRepository: TripRepository,
    settingsPrefsManager: SettingsPrefsManager,
    @Named("trip_labels") val tripLabelsResource: LiveData<List<TripLabel>>,
    @Named("selected_filters") val selectedFilterResource: LiveData<List<Long>?>,
    locationLiveDataFactory: LocationLiveData.Factory,
    internal val locationLiveDataActiveHolder: LocationLiveData.ActiveHolder,
    private val permissionManager: PermissionManager
) : ReactiveViewModel<TripListState, TripListViewModel.Command>(
    TripListState(
        defaultSortBy = settingsPrefsManager.defaultTripSort,
        specifiedDate = Date()
    )
) {

    private val locationDelayJobs: MutableList<Job> = mutableListOf()

    /**
     * The trip load currently running, cancelled when a newer load starts.
     */
    private var loadJob: Job? = null

    /**
     * Registers three state sources; each reducer gets the current state and the new value and
     * returns the next state.
     */
    init {
        viewModelScope.launch {
            val location = locationLiveDataFactory.create(locationRequest)
            addStateSourceCo(location, ::onLocationUpdate)
            // A new label list replaces the container but leaves the selected filter labels as
            // they were.
            addStateSourceCo(tripLabelsResource) { state, labels ->
                state.copy(labelContainer = labels)
            }
            addStateSourceCo(selectedFilterResource) { state, filterIds ->
                var newState = state
                // Null ids leave state untouched; with no label container yet, any ids resolve to
                // an empty selection.
                if (filterIds != null) {
                    val selectedLabels = state.labelContainer?.findByIds(filterIds).orEmpty()
                        .toTypedArray()
                    val oldSelectedFilterIds =
                        this@TripListViewModel.state.value.selectedFilterTripLabels.orEmpty()
                            .toTypedArray()
                    // The comparison is element by element against the published state, so the
                    // same labels in another order count as a change and reload, while an
                    // identical selection does nothing.
                    if (!selectedLabels.contentEquals(oldSelectedFilterIds)) {
                        newState = newState.copy(
                            selectedFilterTripLabels =
                                selectedLabels.toList()
                        )
                        // A load already running is replaced by a new one, which reads the new
                        // selected labels from state when it starts.
                        loadTrips()
                    }
                }
                newState
            }
        }
    }

    /**
     * Trip taps open the detail, the toto tap opens its page, fragment and screen events are
     * delegated, and anything else goes to the base class.
     */
    override fun onEvent(event: Any) {
        when (event) {
            is TripSimpleUI.Event.ItemTapped -> {
                // Both lists are force-unwrapped, so a tap expects trips to be loaded. With a
                // calendar, a trip occurring on the chosen date opens within currentSortedTrips
                // and any other within sortedTrips.
                if (state.value.hasCalendar) {
                    val templates = if (event.template.occursAtDate(state.value.specifiedDate)) {
                        state.value.currentSortedTrips!!
                    } else {
                        state.value.sortedTrips!!
                    }
                    sendCommand(Command.Navigation.Detail(templates, event.template.id))
                } else {
                    sendCommand(Command.Navigation.Detail(state.value.sortedTrips!!, event.template.id))
                }
            }
            is TripTotoUI.Event.ItemTapped -> {
                sendCommand(Command.Navigation.PageToto)
            }
            is TripListFragment.Event -> {
                onFragmentEvent(event)
            }
            is TripListUI.Event -> {
                onUIEvent(event)
            }
            else -> super.onEvent(event)
        }
    }

    /**
     * Every branch runs inside one launched coroutine, so Init can await the labels before
     * touching state.
     */
    private fun onFragmentEvent(event: TripListFragment.Event) {
        viewModelScope.launch {
            when (event) {
                is TripListFragment.Event.Init -> {
                    // The labels are awaited, so the filter ids and a near-me label's maxDistance
                    // resolve before the first load.
                    val labels = tripLabelsResource.asFlow().first()
                    state.updateCo {
                        // A missing preselected date keeps the current one, which defaults to now.
                        // Null filter ids take the shared selected filters.
                        copy(
                            labelIds = event.labelIds,
                            labelContainer = labels,
                            specifiedDate = event.preselectedDate
                                ?.let { date -> DateTimeFormatter.fromISO8601DateStamp(date) }
                                ?: specifiedDate,
                            selectedFilterTripLabels = labels.findByIds(
                                event.filterIds ?: selectedFilterResource.value ?: emptyList()
                            )
                        )
                    }
                    // Started only after the state update, so the load reads the new label ids,
                    // date and filters.
                    loadTrips()
                }
                is TripListFragment.Event.OnSortingRequested -> {
                    // A newly granted permission refreshes the location holder and reloads so the
                    // query can include a position; the chosen sort is stored either way.
                    if (event.withNewPermission) {
                        locationLiveDataActiveHolder.onPermissionsUpdated()
                        loadTrips()
                    }
                    state.updateCo { copy(specifiedSortBy = event.sort) }
                }
                is TripListFragment.Event.OnDateSet -> {
                    // Only the date changes; no reload is started here.
                    state.updateCo { copy(specifiedDate = event.date) }
                }
            }
        }
    }

    private fun onUIEvent(event: TripListUI.Event) {
        when (event) {
            TripListUI.Event.Profile -> sendCommand(Command.Navigation.Profile)
            // labelIds is force-unwrapped here and in Search and the filter picker, so these
            // expect Init to have set it. The date goes out as an ISO 8601 day stamp, or null when
            // specifiedDateIfHasCalendar is null.
            TripListUI.Event.Map -> sendCommand(
                Command.Navigation.Map(
                    state.value.labelIds!!,
                    state.value.selectedFilterTripLabels?.map { it.id },
                    state.value.specifiedDateIfHasCalendar?.let { DateTimeFormatter.toISO8601DateStamp(it) }
                )
            )
            TripListUI.Event.Search -> sendCommand(
                Command.Navigation.Search(
                    state.value.labelIds!!,
                    state.value.selectedFilterTripLabels?.map { it.id }
                )
            )
            TripListUI.Event.Sort -> sendCommand(Command.Sort(state.value.label))
            TripListUI.Event.ShowDatePicker -> sendCommand(
                Command.ShowDatePicker(
                    state.value.specifiedDate
                )
            )
            TripListUI.Event.Refresh -> loadTrips()
            TripListUI.Event.ShowFilterPicker -> sendCommand(
                Command.ShowFilterPicker(
                    state.value.labelIds!!,
                    state.value.selectedFilterTripLabels?.map { it.id }
                )
            )
        }
    }

    /**
     * Reducer for the location source; it stores the newest fix, which may be null.
     */
    internal fun onLocationUpdate(state: TripListState, location: Location?): TripListState {
        viewModelScope.launch {
            locationDelayJobs
                .filter { it.isActive }
                .forEach(Job::cancel)
        }
        return state.copy(location = location)
    }

    /**
     * Pauses for locationDelayInterval, one second, to give a first fix time to arrive.
     */
    private suspend fun waitForLocation() {
        try {
            delay(locationDelayInterval)
        } catch (ignore: CancellationException) {
        }
    }

    internal fun loadTrips() {
        // Dispatched rather than run at once, so a load started from a state update (new selected
        // filters) reads the state that update publishes.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.Main) {
            try {
                val filterLabels = state.value.selectedFilterTripLabels.orEmpty()
                // a selected label with id -1 supplies the maximum distance of the query
                val labelId = state.value.labelIds
                    ?.plus(filterLabels.map { it.id })
                    ?.firstOrNull { it == -1L }
                val tripLabel = labelId?.let { state.value.labelContainer?.findById(it) }
                // onLoadStart is applied before any wait or network call.
                state.updateCo { onLoadStart() }
                // It waits only with permission and no fix yet; after the pause the query uses
                // whatever location state holds then, possibly none.
                if (permissionManager.hasLocationPermission() && state.value.location == null) {
                    waitForLocation()
                }
                // Label ids and filter ids are sent separately; filterLabels was read before the
                // wait, while labelIds and location are read again after it.
                val templates = tripRepository.getTripTemplates(
                    tripLabelIds = state.value.labelIds ?: emptyList(),
                    tripFilterIds = filterLabels.map { it.id },
                    latLng = state.value.location?.toLatLng,
                    maxDistance = tripLabel?.maxDistance
                )
                state.updateCo { tripsLoaded(templates) }
            } catch (e: IOException) {
                // ApiException is a kind of IOException here. API errors reach the view as a
                // command and leave state as onLoadStart set it, while other I/O failures become
                // an error in state. Exceptions of other types are not caught here.
                if (e is ApiException) {
                    sendCommand(Command.NetworkError(e))
                } else {
                    state.updateCo { tripLoadError(e) }
                }
            }
        }
    }

    /**
     * One-off instructions for the fragment, kept apart from state.
     */
    sealed class Command {

        /**
         * Sent only with an ApiException from loadTrips.
         */
        data class NetworkError(val error: IOException) : Command()
        data class Sort(val label: TripLabel?) : Command()
        data class ShowDatePicker(val date: Date) : Command()
        data class ShowFilterPicker(
            val currentLabelIds: List<Long>,
            val preselectedLabelIds: List<Long>?
        ) : Command()

        sealed class Navigation : Command() {
            object Profile : Navigation()
            object PageToto : Navigation()
            data class Map(
                val labelIds: List<Long>,
                val filterIds: List<Long>?,
                val selectedDate: String?
            ) : Navigation()

            data class Search(
                val labelIds: List<Long>,
                val filterIds: List<Long>?
            ) : Navigation()

            /**
             * Carries the list the trip was tapped in, together with that trip's id.
             */
            data class Detail(
                val templates: List<ApiSimpleTemplate>,
                val tripId: Int
            ) : Navigation()
        }

    }

    companion object {

        /**
         * Milliseconds loadTrips waits for a first location fix.
         */
        private const val locationDelayInterval = 1000L

        /**
         * A getter, so each access builds a new request: updates about every 30 s, no faster than
         * every 500 ms, at balanced power accuracy.
         */
        internal val locationRequest: LocationRequest
            get() = LocationRequest.create().apply {
                interval = 30_000L
                fastestInterval = 500L
                priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            }
    }


}
