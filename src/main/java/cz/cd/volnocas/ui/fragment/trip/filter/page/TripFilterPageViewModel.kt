/*
 * Keeps the state of one trip-filter page. An Init event subscribes to the label list and builds
 * groups: one for the parent label, plus one for each preselected child. Select and unselect
 * events then add or remove label ids and child groups in that state, and send a Command for each
 * change. Init must come first, because the selection handlers dereference the state's selected
 * ids, group items and label container with !!.
 */
package cz.cd.volnocas.ui.fragment.trip.filter.page

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.domain.extension.model.findById
import cz.cd.volnocas.domain.extension.model.getTripLabelsByParentId
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.ui.viewholder.trip.filter.TripFilterGroupItem
import cz.cd.volnocas.ui.viewholder.trip.filter.TripFilterGroupUI
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.launch

class TripFilterPageViewModel @Inject constructor(
    @Named("trip_labels") val tripLabelsResource: LiveData<List<TripLabel>>
) : ReactiveViewModel<TripFilterPageState, TripFilterPageViewModel.Command>(TripFilterPageState()) {

    /**
     * Fragment events and group UI events go to their own handlers. Any other event is passed to
     * the base class.
     */
    override fun onEvent(event: Any) {
        when (event) {
            is TripFilterPageFragment.Event -> onFragmentEvent(event)
            is TripFilterGroupUI.Event -> onUIEvent(event)
            else -> super.onEvent(event)
        }
    }

    private fun onFragmentEvent(event: TripFilterPageFragment.Event) {
        when (event) {
            is TripFilterPageFragment.Event.Init -> onInit(event.parentId, event.disabledLabelIds, event.preselectedLabelIds)
            is TripFilterPageFragment.Event.ClearFilters -> onClearFilters()
        }
    }

    private fun onUIEvent(event: TripFilterGroupUI.Event) {
        when (event) {
            is TripFilterGroupUI.Event.FilterSelected -> onFilterSelected(event.tripLabel)
            is TripFilterGroupUI.Event.FilterUnselected -> onFilterUnselected(event.tripLabel)
        }
    }

    private fun onInit(parentId: Long, disabledLabelIds: List<Long>, selectedLabelIds: List<Long>) {
        viewModelScope.launch {
            // Each time tripLabelsResource emits, the whole state is rebuilt from that list. A
            // null emission returns the state unchanged.
            addStateSourceCo(tripLabelsResource) { state, labelsExt ->
                labelsExt?.let { labels ->
                    val parentTripLabel = labels.findById(parentId)
                    val tripLabels = labels.getTripLabelsByParentId(parentId)
                    val items = mutableListOf(
                        TripFilterGroupItem(
                            parentTripLabel = parentTripLabel,
                            childrenTripLabels = tripLabels,
                            disabledTripLabels = disabledLabelIds
                        )
                    )

                    // Only direct children of parentId that are preselected get their own group,
                    // in the order of tripLabels. For example, parent 1 with children 2 and 3, and
                    // preselected [3], gives groups for 1 and 3.
                    tripLabels?.forEach { label ->
                        if (selectedLabelIds.contains(label.id)) {
                            items.add(
                                TripFilterGroupItem(
                                    parentTripLabel = label,
                                    childrenTripLabels = labels.getTripLabelsByParentId(label.id),
                                    disabledTripLabels = disabledLabelIds
                                )
                            )
                        }
                    }

                    // The arguments are positional, so their order must match the parameter order
                    // of TripFilterPageState.
                    state.copy(
                        parentTripLabel,
                        labels,
                        items,
                        selectedLabelIds,
                        disabledLabelIds
                    )
                } ?: state
            }
        }
    }

    private fun onFilterSelected(tripLabel: TripLabel) {
        viewModelScope.launch {
            // The id is appended with no duplicate check, so selecting an id that is already
            // selected stores it twice.
            val selectedTripLabels = listOf(*state.value.selectedTripLabels!!.toTypedArray(),
                tripLabel.id)
            state.updateCo {
                copy(selectedTripLabels = selectedTripLabels)
            }
            // A group is added only when the selected label has children of its own. A leaf label
            // changes only the selected ids.
            val tripLabels = state.value.labelContainer?.getTripLabelsByParentId(tripLabel.id)
            if (tripLabels!!.isNotEmpty()) {
                val tripFilterGroupItem = TripFilterGroupItem(parentTripLabel = tripLabel,
                    childrenTripLabels = tripLabels,
                    disabledTripLabels = state.value.disabledTripLabels)
                state.updateCo {
                    copy(tripFilterGroupItems = listOf(*state.value.tripFilterGroupItems!!.toTypedArray(),
                        tripFilterGroupItem))
                }
            }
            // The command is sent after the state updates above, inside the same coroutine.
            sendCommand(Command.OnFilterSelected(tripLabel))
        }
    }

    private fun onFilterUnselected(tripLabel: TripLabel) {
        viewModelScope.launch {
            val children = state.value.labelContainer?.getTripLabelsByParentId(tripLabel.id)
                ?: emptyList()
            // We remove trip label itself and its children
            state.updateCo {
                // Drops the label and its direct children only; grandchildren stay selected. The
                // filter reads state.value rather than the lambda's receiver, so a concurrent update
                // between the two can be overwritten.
                copy(selectedTripLabels = state.value.selectedTripLabels!!.filter { s -> s != tripLabel.id }
                    .filter { s -> children.none { c -> c.id == s } })
            }
            // A group is removed only when the label has children, which mirrors onFilterSelected
            // adding a group only in that case. Every group whose parent id matches is dropped.
            if (children.isNotEmpty()) {
                state.updateCo {
                    copy(tripFilterGroupItems = tripFilterGroupItems!!.filterNot { t -> t.parentTripLabel!!.id == tripLabel.id })
                }
            }
            sendCommand(Command.OnFilterUnselected(tripLabel))
        }
    }

    /**
     * Only the selected ids are cleared. Groups opened by earlier selections stay in
     * tripFilterGroupItems, and no command is sent.
     */
    private fun onClearFilters() {
        viewModelScope.launch {
            state.updateCo { copy(selectedTripLabels = emptyList()) }
        }
    }

    /**
     * Commands tell the page's observer which label was selected or unselected.
     */
    sealed class Command {
        data class OnFilterSelected(val tripLabel: TripLabel) : Command()
        data class OnFilterUnselected(val tripLabel: TripLabel) : Command()
    }
}
