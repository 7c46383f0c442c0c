package cz.cd.volnocas.ui.fragment.trip.downloaded.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import cz.cd.volnocas.arch.binder.FragmentViewBinder
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.extension.view.bind
import cz.ixrelia.common.model.ScreenName

/**
 * Fragment for displaying downloaded trips list.
 *
 * @property binder view binder controlling this fragment
 */
@ScreenName(name = "Trip Downloaded List")
class TripDownloadedListFragment : Fragment() {

    /**
     * The binder is created when the fragment is constructed and ties the view model, its state,
     * the UI and command handling to this fragment.
     */
    private val binder: FragmentViewBinder<TripDownloadedListViewModel, TripDownloadedListState, TripDownloadedListViewModel.Command> =
        bind(
            TripDownloadedListViewModel::class,
            { liveData, eventProcessor -> TripDownloadedListUI(liveData, eventProcessor) },
            ::onCommand
        )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view comes from the binder, not from a layout inflated here, so the inflater and
        // container are not used.
        return binder.createView()
    }

    override fun onResume() {
        super.onResume()
        // Resume is sent on every resume, not only the first one, so the list can be reloaded when
        // the user comes back from the detail.
        binder.sendEvent(Event.Resume)
    }

    /**
     * Method for processing commands coming from view model
     *
     * @param command command coming from view model
     */
    internal fun onCommand(command: TripDownloadedListViewModel.Command) {
        when (command) {
            is TripDownloadedListViewModel.Command.Navigation -> onNavigationCommand(command)
        }
    }

    /**
     * Method for processing navigation coming from view model
     *
     * @param command command coming from view model
     */
    private fun onNavigationCommand(command: TripDownloadedListViewModel.Command.Navigation) {
        when (command) {
            // The popBackStack result is wrapped in unit so that this branch yields Unit like the
            // navigate branch.
            TripDownloadedListViewModel.Command.Navigation.Back -> findNavController().popBackStack().unit()
            is TripDownloadedListViewModel.Command.Navigation.ToDetail -> findNavController().navigate(
                TripDownloadedListFragmentDirections.toDetailPager(
                    command.allTrips.map { it.id }.toIntArray(),
                    command.trip.id
                )
            )
        }
    }

    /**
     * Events sent from the fragment to the view model through the binder.
     */
    sealed class Event {
        object Resume : Event()
    }
}
