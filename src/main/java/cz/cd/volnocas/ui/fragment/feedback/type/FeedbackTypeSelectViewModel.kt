/*
 * Lets the user choose one of the FeedbackType values and passes the choice back through a shared
 * live data as a pair of request id and type. The fragment's Init event stores the request id and
 * an optional preselected type in state. A selection then publishes the pair, records the
 * selection in state and sends a Back command.
 */
package cz.cd.volnocas.ui.fragment.feedback.type

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.domain.model.FeedbackType
import cz.cd.volnocas.ui.viewholder.feedback.type.FeedbackTypeUI
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.launch

class FeedbackTypeSelectViewModel @Inject constructor(
    @Named("feedback_type")
    val feedbackSelectionLiveData: MutableLiveData<Pair<Int, FeedbackType>>
) : ReactiveViewModel<FeedbackTypeSelectState, FeedbackTypeSelectViewModel.Command>(
    FeedbackTypeSelectState(
        selectedItem = null,
        items = FeedbackType.values().toList(),
        requestById = null
    )
) {
    sealed class Command {
        sealed class Navigation : Command() {
            object Back : Navigation()
        }
    }

    override fun onEvent(event: Any) = when (event) {
        is FeedbackTypeSelectFragment.Event -> onFragmentEvent(event = event)
        is FeedbackTypeUI.Event.FeedbackSelected -> {
            // Without a request id nothing is published, yet the selection is still stored and
            // Back is still sent.
            state.value.requestById?.let {
                feedbackSelectionLiveData.value = Pair(it, event.feedbackType)
            }
            viewModelScope.launch {
                state.updateCo(
                    block = { copy(
                        selectedItem = event.feedbackType
                    )
                    }
                )
            }
            // Sent without waiting for the launched state update to finish.
            sendCommand(command = Command.Navigation.Back)
            // Keeps this branch's result Unit like the other branches.
            Unit
        }
        is FeedbackTypeSelectUI.Event -> onUIEvent(event = event)
        else -> super.onEvent(event = event)
    }

    private fun onUIEvent(
        event: FeedbackTypeSelectUI.Event
    ) {
        when (event) {
            FeedbackTypeSelectUI.Event.Back -> sendCommand(command = Command.Navigation.Back)
        }
    }

    private fun onFragmentEvent(
        event: FeedbackTypeSelectFragment.Event
    ) {
        viewModelScope.launch {
            when (event) {
                is FeedbackTypeSelectFragment.Event.Init -> {
                    // first throws if no item has the given ordinal, such as one at or above the
                    // number of FeedbackType values.
                    state.updateCo(
                        block = {
                            copy(
                                requestById = event.requestId,
                                // Resolve the preselected type from its ordinal among the offered items
                                selectedItem = event.preselectedOrdinal?.let { ordinal ->
                                    this.items.first { it.ordinal == ordinal }
                                }
                            )
                        }
                    )
                }
            }
        }
    }
}
