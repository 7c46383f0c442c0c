/*
 * Shows the feedback-sent screen and turns its view model's navigation commands into back-stack
 * moves. The binder pairs FeedbackSentViewModel with a FeedbackSentUI built from the given live
 * data and event processor, and hands each command to onCommand.
 */
package cz.cd.volnocas.ui.fragment.feedback.sent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import cz.cd.volnocas.arch.binder.FragmentViewBinder
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.extension.view.bind
import cz.ixrelia.common.model.ScreenName

@ScreenName(name = "Feedback Sent")
class FeedbackSentFragment : Fragment() {

    private val binder: FragmentViewBinder<FeedbackSentViewModel, FeedbackSentState, FeedbackSentViewModel.Command> = bind(
        viewModelClass = FeedbackSentViewModel::class,
        uiFactory = { liveData, eventProcessor ->
            FeedbackSentUI(
                liveData,
                eventProcessor
            )
        },
        componentHandler = ::onCommand
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binder produces the view rather than inflating it here, so the inflater and
        // container go unused.
        return binder.createView()
    }

    private fun onCommand(command: FeedbackSentViewModel.Command) {
        when (command) {
            is FeedbackSentViewModel.Command.Navigation -> onNavigateCommand(command)
        }
    }

    private fun onNavigateCommand(command: FeedbackSentViewModel.Command.Navigation): Unit =
        when (command) {
            // popBackStack returns a Boolean, so unit() discards it to fit the Unit return type;
            // since this when is an expression, a new Navigation case needs a branch here.
            FeedbackSentViewModel.Command.Navigation.Back -> findNavController().popBackStack().unit()
        }

}
