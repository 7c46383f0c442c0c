/*
 * Shows the trip map screen. On creation it takes the trip from its navigation arguments and sends
 * it as an Init event through the binder. The binder also builds the view, and commands coming
 * back are routed to onCommand, where Back pops the navigation back stack.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.ui.fragment.trip.detail.map.TripDetailMapViewModel.Command
import cz.ixrelia.common.delegate.LazyArgsDelegate
import cz.ixrelia.common.model.ScreenName

@ScreenName("Trip Detail Map")
class TripDetailMapFragment : Fragment() {

    /**
     * The binder is built from the view model class, the UI constructor and this fragment's
     * command handler.
     */
    private val binder = bind(TripDetailMapViewModel::class, ::TripDetailMapUI, ::onCommand)
    private val args: TripDetailMapFragmentArgs by LazyArgsDelegate(TripDetailMapFragmentArgs::class, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate runs before onCreateView and again whenever the fragment is recreated, so Init
        // reaches the binder each time before a view exists.
        binder.sendEvent(Event.Init(args.trip))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binder.createView()
    }

    fun onCommand(command: Command) {
        return when (command) {
            is Command.Navigation -> onNavigationCommand(command)
        }
    }

    private fun onNavigationCommand(navigation: Command.Navigation) {
        return when (navigation) {
            // unit() discards the Boolean from popBackStack so this branch matches the Unit result
            // of onCommand.
            Command.Navigation.Back -> findNavController().popBackStack().unit()
        }
    }

    sealed class Event {
        data class Init(val trip: ApiFullTemplate) : Event()
    }
}
