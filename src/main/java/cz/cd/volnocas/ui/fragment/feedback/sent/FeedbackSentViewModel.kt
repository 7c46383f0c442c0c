/*
 * Turns the feedback-sent screen's Back event into a Back navigation command. Any other event goes
 * to the base ReactiveViewModel, whose state starts as a default FeedbackSentState.
 */
package cz.cd.volnocas.ui.fragment.feedback.sent

import cz.cd.volnocas.arch.ReactiveViewModel
import javax.inject.Inject

class FeedbackSentViewModel @Inject constructor() :
    ReactiveViewModel<FeedbackSentState, FeedbackSentViewModel.Command>(FeedbackSentState()) {

    override fun onEvent(event: Any) = when (event) {
        FeedbackSentUI.Event.Back -> sendCommand(Command.Navigation.Back)
        else -> super.onEvent(event)
    }

    sealed class Command {
        sealed class Navigation : Command() {
            object Back : Navigation()
        }
    }
}
