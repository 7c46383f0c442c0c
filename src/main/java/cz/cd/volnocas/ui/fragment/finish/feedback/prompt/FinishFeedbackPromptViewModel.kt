/*
 * Drives a feedback prompt shown when a trip finishes: it keeps a state holding the trip id and a
 * refreshed current time, and turns events into navigation commands. From construction, a
 * background countdown rewrites the time every 80 ms until the state reports it is finished, then
 * sends Close. The fragment's Init event stores the trip id, which the UI's Feedback event later
 * needs.
 */
package cz.cd.volnocas.ui.fragment.finish.feedback.prompt

import androidx.lifecycle.viewModelScope
import cz.cd.volnocas.arch.ReactiveViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The state starts with a null trip id and the construction time.
 */
class FinishFeedbackPromptViewModel @Inject constructor() :
    ReactiveViewModel<FinishFeedbackPromptState, FinishFeedbackPromptViewModel.Command>(
        FinishFeedbackPromptState(null, System.currentTimeMillis())
    ) {

    sealed class Command {
        sealed class Navigation : Command() {

            object Close : Navigation()

            data class Feedback(val tripId: Int) : Navigation()
        }
    }

    init {
        // Runs on Dispatchers.Default and stops when viewModelScope is cancelled.
        viewModelScope.launch(Dispatchers.Default) {
            countdown()
        }
    }

    override fun onEvent(event: Any) {
        when (event) {
            is FinishFeedbackPromptFragment.Event -> onVCEvent(event)
            is FinishFeedbackPromptUI.Event -> onUIEvent(event)
            else -> super.onEvent(event)
        }
    }

    private fun onVCEvent(event: FinishFeedbackPromptFragment.Event) {
        viewModelScope.launch {
            when (event) {
                is FinishFeedbackPromptFragment.Event.Init -> {
                    state.updateCo { copy(tripId = event.tripId) }
                }
            }
        }
    }

    private fun onUIEvent(event: FinishFeedbackPromptUI.Event) {
        when (event) {
            FinishFeedbackPromptUI.Event.Close -> sendCommand(Command.Navigation.Close)
            // Throws if Init has not yet stored a trip id.
            FinishFeedbackPromptUI.Event.Feedback -> sendCommand(Command.Navigation.Feedback(state.value.tripId ?: throw IllegalStateException("Cannot be called before initializing tripId")))
        }
    }

    // Refreshes the current time every 80 ms until the countdown is finished, then closes the prompt.
    private suspend fun countdown() {
        // The time is refreshed once before isFinished is first checked.
        state.updateCo { updateCurrentMillis(System.currentTimeMillis()) }
        delay(80)
        while(state.value.isFinished.not()){
            state.updateCo { updateCurrentMillis(System.currentTimeMillis()) }
            delay(80)
        }
        // Sends the same command as the UI close event.
        sendCommand(Command.Navigation.Close)
    }
}
