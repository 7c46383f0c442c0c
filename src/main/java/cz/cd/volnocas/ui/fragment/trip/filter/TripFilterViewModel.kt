/*
 * Keeps the state of a trip-label filter screen and hands the chosen label ids back through an
 * injected shared LiveData. Fragment events are handled in coroutines that rewrite the state, and
 * UI events either apply or clear the selection. Init must come first: it subscribes the state to
 * the trip-label source, and that source fills labelContainer, which unselecting relies on. The
 * selection reaches selectedFiltersLiveData only on UpdateFilters, and that step also sends Close.
 */
package cz.cd.volnocas.ui.fragment.trip.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.domain.extension.model.findById
import cz.cd.volnocas.domain.extension.model.getParentLabelIds
import cz.cd.volnocas.domain.extension.model.getTripLabelsByParentId
import cz.cd.volnocas.domain.model.TripLabel
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.launch

class TripFilterViewModel @Inject constructor(
    @Named("selected_filters")
    val selectedFiltersLiveData: MutableLiveData<List<Long>>,
    @Named("trip_labels")
    val tripLabelsResource: LiveData<List<TripLabel>>
) : ReactiveViewModel<TripFilterState, TripFilterViewModel.Command>(TripFilterState()) {

    sealed class Command {
        sealed class Navigation : Command() {
            object Close : Navigation()
        }

        object ClearFilters : Command()
    }

    /**
     * Routes each event to a handler by its type and passes any other event to the base class.
     */
    override fun onEvent(event: Any): Unit = when (event) {
        is TripFilterFragment.Event -> onFragmentEvent(event)
        is TripFilterUI.Event -> onUIEvent(event)
        else -> super.onEvent(event)
    }

    /**
     * Each fragment event runs in its own viewModelScope coroutine, so its work stops when the
     * ViewModel is cleared.
     */
    private fun onFragmentEvent(event: TripFilterFragment.Event) {
        viewModelScope.launch {
            when (event) {
                is TripFilterFragment.Event.Init -> onInit(event.tripLabelIds, event.preselectedFilterIds)
                is TripFilterFragment.Event.OnSelectedTripLabel -> state.updateCo {
                    copy(selectedFilterIds = state.value.selectedFilterIds + event.tripLabel.id)
                }
                is TripFilterFragment.Event.OnUnselectedTripLabel -> {
                    // labelContainer is null until the label source has emitted after Init, so an
                    // unselect event before that throws here.
                    val childrenTripLabels = state.value.labelContainer!!.getTripLabelsByParentId(event.tripLabel.id)
                        ?: emptyList()
                    // Unselecting a label also drops all of its selected child labels
                    state.updateCo {
                        // Example: selected [2, 7, 9], unselect 7 whose children are [9], result
                        // is [2].
                        copy(selectedFilterIds = state.value.selectedFilterIds.filterNot { it == event.tripLabel.id }.filterNot { selectedId ->
                            childrenTripLabels.any { childTripLabel ->
                                selectedId == childTripLabel.id
                            }
                        })
                    }
                }
            }
        }
    }

    private fun onUIEvent(event: TripFilterUI.Event) {
        when (event) {
            is TripFilterUI.Event.ClearFilters -> clearFilters()
            is TripFilterUI.Event.UpdateFilters -> {
                // The selection goes to the injected shared LiveData only here, so clearing or
                // toggling alone never changes it.
                selectedFiltersLiveData.value = state.value.selectedFilterIds
                sendCommand(Command.Navigation.Close)
            }
        }
    }

    internal fun onInit(currentTripLabelIds: List<Long>, preselectedLabelIds: List<Long>) {
        viewModelScope.launch {
            // Rebuilds the state each time tripLabelsResource emits; the !! calls need a non-null
            // list that holds labels with ids 3, 5 and 6.
            addStateSourceCo(tripLabelsResource) { state, tripLabels ->
                val rootTripLabels = listOf(tripLabels?.findById(3)!!,
                    tripLabels.findById(5)!!,
                    tripLabels.findById(6)!!)
                // Example: current labels 10 and 11 with parents [3] and [3, 5] give disabled ids
                // [3, 3, 5].
                val allParentIds =
                    currentTripLabelIds.flatMap {
                        tripLabels.getParentLabelIds(
                            it) ?: emptyList()
                    }
                // The selection starts as the preselected ids, and preselectedFilterIds keeps them
                // as given.
                state.copy(labelContainer = tripLabels, pageTripLabels = rootTripLabels, preselectedFilterIds = preselectedLabelIds, selectedFilterIds = preselectedLabelIds, disabledFilterIds = allParentIds)
            }
        }
    }

    private fun clearFilters() {
        viewModelScope.launch {
            // The selection is emptied before ClearFilters is sent, so whatever handles the
            // command finds it already empty.
            state.updateCo { copy(selectedFilterIds = emptyList()) }
            sendCommand(Command.ClearFilters)
        }
    }
}
