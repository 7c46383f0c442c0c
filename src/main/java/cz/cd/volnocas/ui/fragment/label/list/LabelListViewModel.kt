/*
 * Builds the label list screen's state from a shared list of trip labels and turns screen events
 * into commands for the fragment. The fragment's Init event supplies the parent id. Each non-null
 * list from the injected source is then reduced to that label and its children. Tap, title, back,
 * map and search events become Command values, most carrying the current label's id.
 */
package cz.cd.volnocas.ui.fragment.label.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.domain.extension.model.findById
import cz.cd.volnocas.domain.extension.model.getTripLabelsByParentId
import cz.cd.volnocas.domain.model.TripLabel
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.launch

class LabelListViewModel @Inject constructor(
    @Named("trip_labels")
    val tripLabelsResource: LiveData<List<TripLabel>>,
) :
    ReactiveViewModel<LabelListState, LabelListViewModel.Command>(
        LabelListState(),
    ) {

    /**
     * Dispatches by event type. The item-tap case matches the row event from the viewholder
     * package's LabelListUI, not this screen's own LabelListUI.
     */
    override fun onEvent(event: Any) {
        when (event) {
            is LabelListFragment.Event -> onFragmentEvent(event)
            is LabelListUI.Event -> onUIEvent(event)
            is cz.cd.volnocas.ui.viewholder.label.list.LabelListUI.Event.ItemTapped -> onItemTapped(event.label)
            else -> super.onEvent(event)
        }
    }

    private fun onFragmentEvent(event: LabelListFragment.Event) {
        when (event) {
            is LabelListFragment.Event.Init -> onInit(event.parentId)
        }
    }

    private fun onUIEvent(event: LabelListUI.Event) {
        when (event) {
            is LabelListUI.Event.TitleClicked -> sendCommand(
                Command.OnItemTapped(
                    labelId = state.value.label!!.id,
                    forceOpen = true,
                )
            )
            is LabelListUI.Event.BackClicked -> sendCommand(Command.OnBackPressed)
            is LabelListUI.Event.Map -> sendCommand(Command.Navigation.Map(labelId = state.value.label!!.id))
            is LabelListUI.Event.Search -> sendCommand(Command.Navigation.Search(labelId = state.value.label!!.id))
        }
    }

    /**
     * A null label means the parent itself was tapped. That sends the current label's id with
     * forceOpen true, while a real row sends its own id with forceOpen false.
     */
    private fun onItemTapped(label: TripLabel?) {
        sendCommand(
            if (label == null) Command.OnItemTapped(
                labelId = state.value.label!!.id,
                forceOpen = true
            )
            else Command.OnItemTapped(labelId = label.id, forceOpen = false)
        )
    }

    private fun onInit(parentId: Long) {
        viewModelScope.launch {
            // Each emitted list recomputes both the label found by parentId and the children
            // listed under that parent id.
            addStateSourceCo(tripLabelsResource) { state, labels ->
                if (labels == null) return@addStateSourceCo state
                val label = labels.findById(parentId)
                val tripLabels = labels.getTripLabelsByParentId(parentId)
                state.copy(label = label, children = tripLabels)
            }
        }
    }

    /**
     * Navigation groups the map and search destinations, both keyed by label id.
     */
    sealed class Command {
        data class OnItemTapped(val labelId: Long, val forceOpen: Boolean) : Command()
        object OnBackPressed : Command()

        sealed class Navigation : Command() {
            data class Map(val labelId: Long) : Navigation()
            data class Search(val labelId: Long) : Navigation()
        }
    }
}
