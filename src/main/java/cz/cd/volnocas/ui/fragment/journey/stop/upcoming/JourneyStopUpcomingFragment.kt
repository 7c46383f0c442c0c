/*
 * Drives the screen for an upcoming journey stop. The binder is built from the view model class, a
 * factory that turns the state LiveData and an EventProcessor into JourneyStopUpcomingUI, and
 * onCommand as the receiver of the view model's commands. Events go out through binder.sendEvent
 * and commands come back into onCommand, which navigates, asks the user to confirm a skip, or
 * opens a plain-text share. The stop id from the navigation arguments reaches the view model only
 * through the Init event sent at creation.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.common.extension.view.startTextPlainShareActivity
import cz.cd.volnocas.ui.fragment.journey.stop.current.JourneyStopCurrentFragmentDirections
import cz.ixrelia.common.delegate.LazyArgsDelegate
import cz.ixrelia.common.model.ScreenName
import org.jetbrains.anko.alert

@ScreenName(name = "Journey Upcoming Stop")
class JourneyStopUpcomingFragment : Fragment() {
    private val args: JourneyStopUpcomingFragmentArgs by LazyArgsDelegate(JourneyStopUpcomingFragmentArgs::class, null)
    internal val binder = bind(
        JourneyStopUpcomingViewModel::class,
        { liveData: LiveData<JourneyStopUpcomingState>, eventProcessor: EventProcessor ->
            JourneyStopUpcomingUI(liveData, eventProcessor)
        },
        ::onCommand
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sending Init in onCreate rather than onCreateView means the view model is not told again
        // each time only the view is rebuilt, for example on return from the back stack.
        binder.sendEvent(Event.Init(args.stopId))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        binder.createView()

    /**
     * The when covers every Command, and the trailing unit() makes the whole expression Unit
     * whatever each branch yields.
     */
    internal fun onCommand(command: JourneyStopUpcomingViewModel.Command): Unit = when (command) {
        JourneyStopUpcomingViewModel.Command.BackToMap -> {
            // With inclusive false, screens above journeyMapFragment are popped and the map stays
            // on top; the Boolean result is dropped.
            findNavController().popBackStack(R.id.journeyMapFragment, false).unit()
        }
        JourneyStopUpcomingViewModel.Command.ToFinish -> {
            findNavController().navigate(JourneyStopCurrentFragmentDirections.toFinish())
        }
        JourneyStopUpcomingViewModel.Command.SkipConfirm -> {
            requireActivity().alert(
                titleResource = R.string.journey_upcoming_stop_confirm_skip_title,
                messageResource = R.string.journey_upcoming_stop_confirm_skip_message,
            ) {
                // Only the positive button sends SkipConfirmed, so cancelling or dismissing the
                // dialog leaves the stop unskipped.
                positiveButton(R.string.journey_upcoming_stop_confirm_skip_yes) { binder.sendEvent(Event.SkipConfirmed) }
                negativeButton(android.R.string.cancel) {}
            }.show().unit()
        }
        is JourneyStopUpcomingViewModel.Command.Share -> {
            val shareTitle = getString(R.string.journey_stop_current_share_title)
            // The share text is the title on its first line and the seo value from the command on
            // the second.
            val shareText = "$shareTitle\n${command.seo}"
            requireContext().startTextPlainShareActivity(shareText)
        }
    }.unit()

    /**
     * These events travel from the fragment to the view model through binder.sendEvent.
     */
    sealed class Event {
        data class Init(val stopId: Int) : Event()
        object SkipConfirmed : Event()
    }
}
