/*
 * Hosts the home screen. A binder built from HomeViewModel and HomeUI creates the view, receives
 * the fragment's lifecycle events and hands each view model command to onCommand. Init is sent
 * once per onCreate and Resume on every onResume. Navigation commands become NavController
 * actions, and network errors are reported. An optional title and message from the navigation
 * arguments is shown once as a dialog.
 */
package cz.cd.volnocas.ui.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.binder.FragmentViewBinder
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.domain.extension.reportNetworkError
import cz.ixrelia.common.model.ScreenName

@ScreenName("Home")
class HomeFragment : Fragment() {

    /**
     * The UI factory also gets the fragment lifecycle, and ::onCommand is how commands from the
     * view model come back to this fragment.
     */
    private val binder: FragmentViewBinder<HomeViewModel, HomeState, HomeViewModel.Command> = bind(
        HomeViewModel::class,
        { viewModel, commander -> HomeUI(viewModel, commander, lifecycle) },
        ::onCommand
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binder.sendEvent(HomeFragment.Event.Init)

        val args = arguments?.let { HomeFragmentArgs.fromBundle(it) }
        // A null savedInstanceState keeps the dialog from reappearing when the fragment is
        // recreated, for example after rotation. Title and message must both be non-null, so a
        // title alone shows nothing.
        if (savedInstanceState == null && args?.title != null && args.message != null) {
            AlertDialog.Builder(requireContext())
                .setTitle(args.title)
                .setMessage(args.message)
                .setPositiveButton(R.string.general_ok) { _, _ -> }
                .show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binder.createView()
    }

    override fun onResume() {
        super.onResume()
        binder.sendEvent(HomeFragment.Event.Resume)
    }

    private fun onCommand(command: HomeViewModel.Command) {
        when (command) {
            is HomeViewModel.Command.Navigation -> onNavigateCommand(command)
            is HomeViewModel.Command.NetworkError -> reportNetworkError(command.error)
        }
    }

    private fun onNavigateCommand(command: HomeViewModel.Command.Navigation) {
        when (command) {
            HomeViewModel.Command.Navigation.OpenProfile -> {
                val direction = HomeFragmentDirections.toProfile()
                findNavController().navigate(direction)
            }
            is HomeViewModel.Command.Navigation.ToTripDetail -> {
                // The pager gets a one-element list holding just this trip, which is also the
                // selected id. For example, trip 42 gives tripIds [42] and selectedId 42.
                val action = HomeFragmentDirections.toDetailPager(intArrayOf(command.tripId), command.tripId)
                findNavController().navigate(action)
            }
        }
    }

    /**
     * Lifecycle signals the fragment sends to the view model through the binder.
     */
    sealed class Event {
        object Init : Event()
        object Resume : Event()
    }
}
