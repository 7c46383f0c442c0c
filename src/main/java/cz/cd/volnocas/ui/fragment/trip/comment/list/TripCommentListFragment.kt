/*
 * Hosts the trip comment list screen. On creation it sends an Init event with the trip id from its
 * navigation arguments to the binder, and builds its view from a TripCommentListUI through that
 * binder. Commands from the view model come back to onCommand: navigation commands pop the back
 * stack and network errors go to reportNetworkError.
 */
package cz.cd.volnocas.ui.fragment.trip.comment.list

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
import cz.ixrelia.common.delegate.LazyArgsDelegate
import cz.ixrelia.common.model.ScreenName

@ScreenName("Trip Comments")
class TripCommentListFragment : Fragment() {

    private val binder: FragmentViewBinder<TripCommentListViewModel, TripCommentListState, TripCommentListViewModel.Command>
    private val args: TripCommentListFragmentArgs by LazyArgsDelegate(TripCommentListFragmentArgs::class, null)

    init {
        // Binding runs in init, before any lifecycle callback, so binder is already set when
        // onCreate sends events.
        binder = bind(
                viewModelClass = TripCommentListViewModel::class,
                uiFactory = { liveData, eventProcessor -> TripCommentListUI(liveData, eventProcessor) },
                componentHandler = ::onCommand
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent from onCreate rather than onCreateView, so rebuilding the view while this fragment
        // instance lives does not send Init again.
        binder.sendEvent(Event.Init(args.tripId))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binder.createView()
    }

    private fun onCommand(command: TripCommentListViewModel.Command) {
        when (command) {
            is TripCommentListViewModel.Command.Navigation -> onNavigationCommand(command)
            is TripCommentListViewModel.Command.NetworkError -> reportNetworkError(command.e)
        }
    }

    private fun onNavigationCommand(command: TripCommentListViewModel.Command.Navigation) = when (command) {
        TripCommentListViewModel.Command.Navigation.Close -> findNavController().popBackStack().unit()
    }

    sealed class Event {
        data class Init(val tripId: Int) : Event()
    }
}
