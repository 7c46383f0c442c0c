/*
 * Shows the favorite trips list and turns view-model commands into navigation or error reports.
 * The binder creates the view from TripFavoriteListUI, which receives the live data and the event
 * processor. The binder also routes every Command back to onCommand. The fragment itself only
 * sends Event.Resume and reacts to commands, so it keeps no state of its own.
 */
package cz.cd.volnocas.ui.fragment.trip.favorite.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import cz.cd.volnocas.arch.binder.FragmentViewBinder
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.domain.extension.reportNetworkError
import cz.ixrelia.common.model.ScreenName

@ScreenName(name = "Trip Favorite List")
class TripFavoriteListFragment : Fragment() {
    private val binder: FragmentViewBinder<TripFavoriteListViewModel, TripFavoriteListState, TripFavoriteListViewModel.Command> =
            bind(TripFavoriteListViewModel::class, { liveData, eventProcessor -> TripFavoriteListUI(liveData, eventProcessor) }, ::onCommand)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binder.createView()

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not just the first, so returning from the detail pager sends
        // Resume again.
        binder.sendEvent(Event.Resume)
    }

    /**
     * The detail pager gets the ids of every template in the command plus the tapped trip id. For
     * example, templates 3, 7, 9 with tripId 7 give tripIds [3, 7, 9] and selectedId 7. The
     * optional templates argument stays null.
     */
    private fun onCommand(command: TripFavoriteListViewModel.Command) = when (command) {
        TripFavoriteListViewModel.Command.Navigation.Back -> findNavController().popBackStack().unit()
        is TripFavoriteListViewModel.Command.Navigation.TripDetail ->
            findNavController().navigate(
                TripFavoriteListFragmentDirections.toDetailPager(
                    command.templates.map { it.id }.toIntArray(), command.tripId
                )
            )
        is TripFavoriteListViewModel.Command.LoadNetworkError -> reportNetworkError(command.e)
    }

    /**
     * Resume is the only event this fragment sends to the view model.
     */
    sealed class Event {
        object Resume : Event()
    }
}
