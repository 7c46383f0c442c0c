/*
 * Shows a prompt screen for a finished trip. On creation it passes the trip id from its navigation
 * arguments to the view model as an Init event, and the binder builds the view. The view model
 * answers with navigation commands: Close pops the screen, and Feedback opens the feedback form in
 * place of the prompt.
 */
package cz.cd.volnocas.ui.fragment.finish.feedback.prompt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import cz.cd.volnocas.R
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.domain.model.FeedbackSource
import cz.cd.volnocas.ui.fragment.feedback.form.FeedbackFormFragmentArgs
import cz.cd.volnocas.ui.fragment.finish.feedback.prompt.FinishFeedbackPromptViewModel.Command
import cz.ixrelia.common.delegate.LazyArgsDelegate
import cz.ixrelia.common.model.ScreenName

@ScreenName("Finish Feedback Prompt")
class FinishFeedbackPromptFragment : Fragment() {

    sealed class Event {
        data class Init(val tripId: Int) : Event()
    }

    /**
     * Connects FinishFeedbackPromptViewModel to FinishFeedbackPromptUI and sends each command the
     * view model emits to onCommand.
     */
    private val binder = bind(
        FinishFeedbackPromptViewModel::class,
        { liveData, eventProcessor -> FinishFeedbackPromptUI(liveData, eventProcessor) },
        ::onCommand
    )

    private val args by LazyArgsDelegate(FinishFeedbackPromptFragmentArgs::class, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sent from onCreate rather than onCreateView, so a recreated view alone does not send
        // Init again; the args delegate is first read here.
        binder.sendEvent(Event.Init(args.tripId))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        binder.createView()

    private fun onCommand(command: Command) {
        when (command) {
            is Command.Navigation -> onNavigateCommand(command)
        }
    }

    /**
     * The form receives its source as the plain ordinal of FeedbackSource.TEMPLATE together with
     * the same trip id.
     */
    private fun onNavigateCommand(command: Command.Navigation) {
        when (command) {
            Command.Navigation.Close -> findNavController().popBackStack()
            is Command.Navigation.Feedback -> findNavController()
                .navigate(
                    R.id.toFeedback,
                    FeedbackFormFragmentArgs(FeedbackSource.TEMPLATE.ordinal, command.tripId).toBundle(),
                    navOptions {
                        // Inclusive popUpTo removes the prompt itself from the back stack, so Back
                        // from the form skips the prompt.
                        popUpTo(R.id.finishFeedbackPromptFragment) {
                            inclusive = true
                        }
                    }
                )
        }
    }
}
