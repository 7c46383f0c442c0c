/*
 * Shows a trip search list whose view and view model are connected through a binder, sends the
 * navigation arguments to the view model once on creation, and carries out the commands the view
 * model sends back. Commands are handled in three ways: navigation to back, detail or profile;
 * reporting a network error; or asking for fine location permission. A location search starts only
 * after the permission is granted, through the SearchTripsByLocation event. A permanent denial
 * offers a shortcut to app settings, and a rationale dialog lets the user continue or cancel the
 * pending request.
 */
package cz.cd.volnocas.ui.fragment.trip.search.list

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

import cz.cd.volnocas.R
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.common.extension.view.goToAppSettings
import cz.cd.volnocas.domain.extension.reportNetworkError
import cz.cd.volnocas.ui.fragment.trip.list.TripListFragmentDirections
import cz.ixrelia.common.delegate.LazyArgsDelegate
import cz.ixrelia.common.extension.hideKeyboard
import cz.ixrelia.common.model.ScreenName

import org.jetbrains.anko.alert

@ScreenName(name = "Trip Search List")
class TripSearchListFragment : Fragment() {

    /**
     * Events go from the fragment to the view model; Init carries the label ids and the filter
     * ids, which are null when the filterIds argument was null.
     */
    sealed class Event {
        data class Init(val labelIds: List<Long>, val filterIds: List<Long>?) : Event()
        object SearchTripsByLocation : Event()
    }

    /**
     * Pairs TripSearchListViewModel with TripSearchListUI and passes every command the view model
     * sends to onCommand.
     */
    private val binder = bind(TripSearchListViewModel::class, ::TripSearchListUI) { onCommand(it) }

    private val args by LazyArgsDelegate(TripSearchListFragmentArgs::class, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent in onCreate rather than onCreateView, so a view rebuilt from the back stack does
        // not repeat the initial load; the argument arrays are copied into lists first.
        binder.sendEvent(Event.Init(args.labelIds.toList(), args.filterIds?.toList()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binder.createView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The activity may already be gone here, in which case the keyboard is left alone.
        activity?.hideKeyboard()
    }

    private fun onCommand(command: TripSearchListViewModel.Command) {
        when (command) {
            is TripSearchListViewModel.Command.Navigation -> onNavigationCommand(command)
            is TripSearchListViewModel.Command.LoadNetworkError -> reportNetworkError(command.e)
            is TripSearchListViewModel.Command.LocationPermissionCheck -> checkLocationPermissions()
        }
    }

    private fun onNavigationCommand(command: TripSearchListViewModel.Command.Navigation) {
        // Detail uses the TripListFragment directions and passes a one-element id array together
        // with the same id as the page to open.
        when (command) {
            is TripSearchListViewModel.Command.Navigation.Back -> findNavController().popBackStack().unit()
            is TripSearchListViewModel.Command.Navigation.Detail -> findNavController().navigate(TripListFragmentDirections.toDetailPager(intArrayOf(command.trip.id), command.trip.id))
            is TripSearchListViewModel.Command.Navigation.Profile -> findNavController().navigate(TripSearchListFragmentDirections.toProfile())
        }
    }

    private fun checkLocationPermissions() {
        // onSameThread makes Dexter call the listener below on the thread that calls check.
        Dexter
            .withActivity(requireActivity())
            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            .withListener(object : PermissionListener {

                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    // This is the only place that starts the location-based search.
                    binder.sendEvent(Event.SearchTripsByLocation)
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    // A denial that is not permanent shows nothing, so the user can trigger the
                    // check again later.
                    if (response.isPermanentlyDenied) {
                        requireActivity()
                            .alert(
                                R.string.trip_search_dialog_require_permission_location_permanently_denied,
                                null
                            ) {
                                neutralPressed(R.string.trip_search_dialog_require_permission_location_go_to_settings) {
                                    this@TripSearchListFragment.goToAppSettings()
                                }
                                // Cancel only closes the dialog.
                                negativeButton(android.R.string.cancel) { }
                            }.show()
                    }
                }

                override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                    requireActivity()
                        .alert(
                            R.string.trip_search_dialog_require_permission_location_rationale_message,
                            R.string.trip_search_dialog_require_permission_location_rationale_title
                        ) {
                            // Dismissing the dialog cancels the request, and OK continues to the
                            // system permission prompt; either way the token is resolved.
                            onCancelled { token.cancelPermissionRequest() }
                            positiveButton(android.R.string.ok) { token.continuePermissionRequest() }
                        }
                        .show()
                }
            })
            .onSameThread()
            .check()
    }

}
