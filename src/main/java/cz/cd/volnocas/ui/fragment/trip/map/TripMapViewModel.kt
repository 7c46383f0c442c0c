/*
 * Drives the trip map screen: it keeps a TripMapState fed by a one-shot device location and by the
 * trip label list, and turns fragment and map events into state changes or navigation commands.
 * The Init event must come first: it stores the label, filter and date selection and starts
 * loadTrips, which may pause for a location and then asks TripRepository for trips. Later UI
 * events read that stored selection back, and network failures are sent as a NetworkError command.
 */
package cz.cd.volnocas.ui.fragment.trip.map

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.LocationRequest
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.common.util.DateTimeFormatter
import cz.cd.volnocas.domain.extension.model.findById
import cz.cd.volnocas.domain.extension.model.findByIds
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

class TripMapViewModel @Inject constructor(
    private val tripRepository: TripRepository,
    @Named("trip_labels") val tripLabelsResource: LiveData<List<TripLabel>>,
    locationLiveDataFactory: LocationLiveData.Factory,
    private val permissionManager: PermissionManager
) : ReactiveViewModel<TripMapState, TripMapViewModel.Command>(TripMapState()) {

    /**
     * Jobs that onLocationUpdate cancels when a location arrives; only jobs still active are
     * cancelled.
     */
    private val locationDelayJobs = mutableListOf<Job>()

    init {
        viewModelScope.launch{
            // The request asks for one fix only; each emission of this source goes through
            // onLocationUpdate, and each label list replaces labelContainer.
            val data = locationLiveDataFactory.create(getLocationRequest())
            addStateSourceCo(data, ::onLocationUpdate)
            addStateSourceCo(tripLabelsResource) { state, labels ->
                state.copy(labelContainer = labels)
            }
        }
    }

    override fun onEvent(event: Any) {
        viewModelScope.launch {
            when (event) {
                is TripMapFragment.Event.Init -> {
                    state.updateCo {
                        copy(
                            labelIds = event.labelIds,
                            filterIds = event.filterIds,
                            filterDate = event.preselectedDate?.let {
                                // The date stamp is parsed into filterDate; a missing date leaves
                                // it null, and the List event formats it back into a stamp.
                                date -> DateTimeFormatter.fromISO8601DateStamp(date)
                            }
                        )
                    }
                    // The event's ids are passed directly rather than read back from state.
                    loadTrips(event.labelIds, event.filterIds)
                }
                is TripMapUI.Event -> onUIEvent(event)
                is TripSimpleUI.Event.ItemTapped -> sendCommand(
                    Command.Navigation.Detail(event.template)
                )
                else -> super.onEvent(event)
            }
        }
    }

    private fun onUIEvent(event: TripMapUI.Event) {
        viewModelScope.launch {
            when (event) {
                TripMapUI.Event.List -> {
                    // Throws if List arrives before Init has set labelIds.
                    val labelIds = state.value.labelIds!!
                    val filterIds = state.value.filterIds
                    val filterDate = state.value.filterDate
                        ?.let { DateTimeFormatter.toISO8601DateStamp(it) }
                    sendCommand(
                        Command.Navigation.List(labelIds, filterIds, filterDate)
                    )
                }
                TripMapUI.Event.Profile -> sendCommand(Command.Navigation.Profile)
                is TripMapUI.Event.PinClicked -> {
                    state.updateCo {
                        copy(displayedTrip = event.trip)
                    }
                }
                is TripMapUI.Event.TripClicked -> {
                    sendCommand(
                        Command.Navigation.Detail(event.trip)
                    )
                }
                is TripMapUI.Event.UpdateMapPosition -> {
                    state.updateCo {
                        copy(cameraPosition = event.cameraPosition)
                    }
                }
            }
        }
    }

    private fun onLocationUpdate(state: TripMapState, location: Location?): TripMapState {
        // The reducer is not suspending, so the cancelling runs in its own coroutine; the location
        // is stored regardless.
        viewModelScope.launch {
            //abort all delayInterruptions
            locationDelayJobs.filter { it.isActive }.forEach { it.cancel() }
        }
        return state.copy(location = location)
    }

    private suspend fun waitForLocation() {
        // Pauses for locationDelayInterval (1000 ms); a cancellation of the pause is caught, so
        // the caller resumes and reads whatever location state holds then.
        try {
            delay(locationDelayInterval)
        } catch (e: CancellationException) {
            //do nothing
        }
    }

    private fun loadTrips(labelIds: List<Long>, filterIds: List<Long>?) {
        viewModelScope.launch {
            try {
                // If labels have not loaded yet, labelContainer is null, so no filter labels and
                // no distance label are found.
                val filterLabels = state.value.labelContainer
                    ?.findByIds(filterIds ?: emptyList())

                val allLabelIds = labelIds + (filterLabels ?: emptyList()).map { it.id }
                // Example: labelIds [3] with filterIds [-1] give allLabelIds [3, -1], so the
                // container's label -1 is picked and its maxDistance limits the query; without -1,
                // maxDistance stays null.
                val labelWithDistance = allLabelIds
                    .firstOrNull { it == -1L }
                    ?.let { state.value.labelContainer?.findById(it) }

                // Waits only when a location could still arrive; without permission, or with a fix
                // already held, the query runs at once, and latLng may be null.
                if (permissionManager.hasLocationPermission() && state.value.location == null) {
                    waitForLocation()
                }

                val templates = tripRepository.getTripTemplates(
                    tripLabelIds = labelIds,
                    tripFilterIds = filterIds,
                    latLng = state.value.location?.toLatLng,
                    maxDistance = labelWithDistance?.maxDistance
                )
                state.updateCo {
                    copy(
                        trips = templates
                    )
                }
            } catch (e: IOException) {
                // Only IOException is handled here; state keeps its previous trips.
                sendCommand(Command.NetworkError(e))
            }
        }
    }

    companion object {
        private const val locationDelayInterval = 1000L

        fun getLocationRequest() = LocationRequest.create()
            .apply {
                numUpdates = 1
                priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            }
    }

    sealed class Command {
        data class NetworkError(val error: IOException): Command()
        sealed class Navigation: Command() {
            object Profile: Navigation()
            /**
             * kotlin.collections.List is written out because this class's own name List would
             * otherwise shadow it.
             */
            data class List(
                val labelIds: kotlin.collections.List<Long>,
                val filterIds: kotlin.collections.List<Long>?,
                val selectedDate: String?
            ): Navigation()
            data class Detail(val trip: TripSimple): Navigation()
        }
    }
}
