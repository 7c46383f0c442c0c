/*
 * Shows a visited journey stop: it sends Init with the navigation stop id on creation, builds its
 * view through the binder, and turns view-model commands into a share sheet, a pop back to the
 * map, or an unskip confirmation dialog whose yes button sends UnskipConfirmed.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.visited

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.binder.FragmentViewBinder
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.common.extension.view.startTextPlainShareActivity
import cz.cd.volnocas.ui.fragment.journey.stop.visited.JourneyStopVisitedViewModel.Command
import cz.ixrelia.common.delegate.LazyArgsDelegate
import cz.ixrelia.common.model.ScreenName

import org.jetbrains.anko.alert

@ScreenName(name = "Journey Visited Stop")
class JourneyStopVisitedFragment : Fragment() {

    private val args: JourneyStopVisitedFragmentArgs by LazyArgsDelegate(JourneyStopVisitedFragmentArgs::class, null)
    private val binder: FragmentViewBinder<JourneyStopVisitedViewModel, JourneyStopVisitedState, Command> =
        bind(JourneyStopVisitedViewModel::class, ::JourneyStopVisitedUI, ::onCommand)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sent in onCreate rather than onCreateView, so it fires once per fragment instance, not
        // on every view rebuild.
        binder.sendEvent(Event.Init(stopId = args.stopId))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binder.createView()

    private fun onCommand(command: Command) = when (command) {
        is Command.Share -> requireContext().startTextPlainShareActivity("${getString(R.string.journey_visited_share_title)}\n${command.seo}")
        // Pops back to the map destination, keeping it on the stack; the Boolean result is
        // dropped.
        Command.BackToMap -> findNavController().popBackStack(R.id.journeyMapFragment, false).unit()
        Command.UnskipConfirm -> requireActivity().alert(
            R.string.journey_visited_stop_confirm_unskip_message,
            R.string.journey_visited_stop_confirm_unskip_title
        ) {
            positiveButton(R.string.journey_visited_stop_confirm_unskip_yes) { binder.sendEvent(Event.UnskipConfirmed) }
            // Cancel does nothing, so no event reaches the view model.
            negativeButton(android.R.string.cancel) {}
        }.show().unit()
    }.unit()

    sealed class Event {

        data class Init(val stopId: Int) : Event()

        object UnskipConfirmed : Event()
    }
}
