/*
 * Hosts the trip map screen, where a binder ties a TripMapViewModel to a TripMapUI and routes the
 * view model's commands back to this fragment. The navigation arguments are read lazily, turned
 * from arrays into lists and sent as an Init event in onCreate. The binder then builds the view in
 * onCreateView. Each command either navigates to the profile, list or detail pager, or reports a
 * network error.
 */
package cz.cd.volnocas.ui.fragment.trip.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import cz.cd.volnocas.arch.binder.FragmentViewBinder
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.domain.extension.reportNetworkError
import cz.ixrelia.common.delegate.LazyArgsDelegate
import cz.ixrelia.common.model.ScreenName

@ScreenName("Trip Map")
class TripMapFragment : Fragment() {

    /**
     * The binder is built when the fragment is constructed, so it exists before onCreate sends the
     * first event. The third argument passes every command from the view model to onCommand.
     */
    private val binder: FragmentViewBinder<TripMapViewModel, TripMapState, TripMapViewModel.Command> =
        bind(TripMapViewModel::class, { liveData, eventProcessor ->
            TripMapUI(liveData, eventProcessor)
        }, ::onCommand)
    private val args: TripMapFragmentArgs by LazyArgsDelegate(TripMapFragmentArgs::class, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent from onCreate and not onCreateView, so a return from the back stack that only
        // rebuilds the view does not send Init again.
        binder.sendEvent(Event.Init(args.labelIds.toList(), args.filterIds?.toList(), args.preselectedDate))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = binder.createView()

    private fun onCommand(command: TripMapViewModel.Command) {
        when (command) {
            is TripMapViewModel.Command.Navigation -> onNavigationCommand(command)
            is TripMapViewModel.Command.NetworkError -> reportNetworkError(command.error)
        }
    }

    private fun onNavigationCommand(command: TripMapViewModel.Command.Navigation) {
        when (command) {
            TripMapViewModel.Command.Navigation.Profile -> {
                findNavController().navigate(TripMapFragmentDirections.toProfile())
            }

            is TripMapViewModel.Command.Navigation.List -> {
                // The list arguments are turned back into LongArray for the generated directions.
                // A null filterIds stays null, which matches the nullable argument.
                findNavController().navigate(
                    TripMapFragmentDirections.toList(
                        command.labelIds.toLongArray(),
                        command.filterIds?.toLongArray(),
                        command.selectedDate
                    )
                )
            }

            is TripMapViewModel.Command.Navigation.Detail -> {
                // The pager gets a one-element array holding only this trip's id, plus that same
                // id as the trip to open.
                findNavController().navigate(
                    TripMapFragmentDirections.toDetailPager(
                        intArrayOf(command.trip.id),
                        command.trip.id
                    )
                )
            }
        }
    }

    sealed class Event {
        data class Init(
            val labelIds: List<Long>,
            val filterIds: List<Long>?,
            val preselectedDate: String?
        ) : Event()
    }
}
