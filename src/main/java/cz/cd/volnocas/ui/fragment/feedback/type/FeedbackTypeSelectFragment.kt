/*
 * Hosts the feedback type selection screen. In onCreate it passes its navigation arguments to the
 * view model as an Init event, and onCreateView asks the same binder for its view. The binder
 * sends view model commands to onCommand, which currently handles only one: going back by popping
 * the navigation back stack.
 */
package cz.cd.volnocas.ui.fragment.feedback.type

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import cz.cd.volnocas.common.extension.view.bind
import cz.ixrelia.common.delegate.LazyArgsDelegate
import cz.ixrelia.common.model.ScreenName

@ScreenName("Feedback Type Select")
class FeedbackTypeSelectFragment : Fragment() {

    /**
     * Read lazily, on first use in onCreate.
     */
    private val args by LazyArgsDelegate(FeedbackTypeSelectFragmentArgs::class, null)

    sealed class Event {
        // preselectedOrdinal is null when the caller passed no preselection.
        data class Init(val requestId: Int, val preselectedOrdinal: Int?) : Event()
    }

    /**
     * Connects the view model class, the UI factory and onCommand, so each command the view model
     * emits arrives in onCommand.
     */
    private val binder = bind(
        viewModelClass = FeedbackTypeSelectViewModel::class,
        uiFactory = { liveData, processor -> FeedbackTypeSelectUI(liveData, processor) },
        componentHandler = ::onCommand
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Init is sent in onCreate, which runs before onCreateView, so the view model has the
        // request id and preselection before the UI is built; takeIf maps an ordinal of 3 to 3 and
        // -1 to null.
        super.onCreate(savedInstanceState)

        // -1 stands for no preselected type
        binder.sendEvent(
            Event.Init(args.requestId, args.selectedOrdinal.takeIf { it != -1 })
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binder.createView()

    /**
     * This when has no else branch, so every Command subtype needs its own branch here or the code
     * will not compile.
     */
    private fun onCommand(command: FeedbackTypeSelectViewModel.Command) = when(command) {
        is FeedbackTypeSelectViewModel.Command.Navigation -> onNavigateCommand(command)
    }

    private fun onNavigateCommand(command: FeedbackTypeSelectViewModel.Command.Navigation) {
        when (command) {
            // Back returns to the previous destination.
            FeedbackTypeSelectViewModel.Command.Navigation.Back -> findNavController().popBackStack()
        }
    }
}
