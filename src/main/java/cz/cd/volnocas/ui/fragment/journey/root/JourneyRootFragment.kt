/*
 * Hosts the journey flow and carries out what its view model decides: lifecycle calls, permission
 * answers, location-settings outcomes and new intents go in as Event values through the binder,
 * and the emitted Command values are turned into side effects here. These commands drive
 * navigation in the child nav graph, start or stop the location foreground service, run the
 * fine-location permission and device-settings checks, or show error dialogs. Init is sent in
 * onCreate, before any view exists. Each check answers later with its own event rather than a
 * return value, so the view model learns results asynchronously.
 */
package cz.cd.volnocas.ui.fragment.journey.root

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.binder.FragmentViewBinder
import cz.cd.volnocas.common.extension.gms.await
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.common.extension.view.childNavController
import cz.cd.volnocas.common.extension.view.rootNavController
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.view.HasNewIntentListener
import cz.cd.volnocas.domain.manager.ImplicitActionManager
import cz.cd.volnocas.domain.service.JourneyLocationService
import cz.cd.volnocas.ui.fragment.journey.loading.JourneyLoadingFragmentDirections
import cz.cd.volnocas.ui.fragment.journey.map.JourneyMapFragmentDirections
import cz.ixrelia.common.delegate.LazyArgsDelegate

import kotlinx.coroutines.launch

import org.jetbrains.anko.alert

class JourneyRootFragment : Fragment(), HasNewIntentListener {

    /**
     * Links the view model class, the UI built from its live data and the command handler; every
     * event this fragment produces goes out through its sendEvent.
     */
    private val binder: FragmentViewBinder<JourneyRootViewModel, JourneyRootState, JourneyRootViewModel.Command> = bind(
        JourneyRootViewModel::class,
        { liveData, eventProcessor -> JourneyRootUI(liveData, eventProcessor) },
        ::onCommand
    )

    private val args: JourneyRootFragmentArgs by LazyArgsDelegate(JourneyRootFragmentArgs::class, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent in onCreate rather than onCreateView, so it fires once per fragment instance and
        // not each time the view is rebuilt.
        binder.sendEvent(Event.Init(args.implicitAction))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binder.createView()
    }

    /**
     * Maps each command to one side effect; the two location checks reply later through
     * OnLocationPermission and OnLocationEnable events.
     */
    private fun onCommand(command: JourneyRootViewModel.Command) = when (command) {
        is JourneyRootViewModel.Command.Navigation -> onNavigateCommand(command)
        is JourneyRootViewModel.Command.JourneyService -> onJourneyServiceToggle(command.started)
        JourneyRootViewModel.Command.CheckLocationPermission -> checkLocationPermission()
        JourneyRootViewModel.Command.CheckDeviceLocation -> checkDeviceLocationEnabled()
        JourneyRootViewModel.Command.CannotOpenTrip -> showCannotOpenTripDialog()
        JourneyRootViewModel.Command.CannotOpenList -> showCannotOpenListDialog()
    }

    private fun onNavigateCommand(command: JourneyRootViewModel.Command.Navigation) {
        when (command) {
            JourneyRootViewModel.Command.Navigation.InitToMap -> {
                childNavController.navigate(JourneyLoadingFragmentDirections.toMap())
            }
            JourneyRootViewModel.Command.Navigation.Map -> {
                // Pops only when the map is not already showing, so a Map command on the map is a
                // no-op; with inclusive false the map itself stays on the stack.
                if (childNavController.currentDestination?.id != R.id.journeyMapFragment) {
                    childNavController.popBackStack(R.id.journeyMapFragment, false)
                }
            }
            is JourneyRootViewModel.Command.Navigation.VisitedStop -> {
                // Unwinding to the map first keeps stop screens from piling up: moving from one
                // stop screen to another replaces it instead of nesting above it.
                childNavController.popBackStack(R.id.journeyMapFragment, false)
                childNavController.navigate(JourneyMapFragmentDirections.toVisitedStop(command.stopId))
            }
            JourneyRootViewModel.Command.Navigation.CurrentStop -> {
                childNavController.popBackStack(R.id.journeyMapFragment, false)
                childNavController.navigate(JourneyMapFragmentDirections.toCurrentStop())
            }
            is JourneyRootViewModel.Command.Navigation.UpcomingStop -> {
                childNavController.popBackStack(R.id.journeyMapFragment, false)
                childNavController.navigate(JourneyMapFragmentDirections.toUpcomingStop(command.stopId))
            }
            is JourneyRootViewModel.Command.Navigation.Back -> {
                // Leaves the journey through the root controller, opening the catalog with an
                // action that continues to this trip's detail.
                rootNavController.navigate(toCatalogDirections(command.tripId))
            }
        }
    }

    private fun onJourneyServiceToggle(started: Boolean) {
        val intent = Intent(requireContext(), JourneyLocationService::class.java)
        if (started) {
            // ContextCompat picks startForegroundService on Android O and later and plain
            // startService before that.
            ContextCompat.startForegroundService(requireContext(), intent)
        } else {
            // Uses the same explicit intent as the start branch, so it stops that same service.
            requireContext().stopService(intent)
        }
    }

    private fun checkLocationPermission() {
        // Dexter requests fine location and reports the outcome as an OnLocationPermission event;
        // onSameThread delivers the callbacks on the calling thread.
        Dexter.withActivity(requireActivity())
            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    binder.sendEvent(Event.OnLocationPermission(true))
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                    binder.sendEvent(Event.OnLocationPermission(false))
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest,
                    token: PermissionToken
                ) {
                    // Explains why location is needed first; OK resumes the system prompt, while
                    // dismissing the dialog cancels the pending request.
                    requireActivity().alert(
                        R.string.intro_require_location_message,
                        R.string.intro_require_location_title
                    ) {
                        onCancelled { _ ->
                            token.cancelPermissionRequest()
                        }
                        positiveButton(android.R.string.ok) { _ ->
                            token.continuePermissionRequest()
                        }
                    }.show()
                }
            })
            .onSameThread()
            .check()
    }

    private fun checkDeviceLocationEnabled() {
        // High accuracy asks for the strictest location settings, so the check fails unless the
        // device can provide precise fixes.
        val locationRequest = LocationRequest.create().also {
            it.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
        // setAlwaysShow asks Play services to always show the resolution dialog rather than
        // letting the user opt out of it.
        val locationSettingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)
        // The settings check suspends on a Play services Task, so it runs in a coroutine.
        // The fragment's lifecycle scope runs it on the main thread and cancels it when the fragment
        // is destroyed, so requireActivity() and binder are not used after the fragment is detached.
        lifecycleScope.launch {
            try {
                LocationServices.getSettingsClient(requireActivity())
                    .checkLocationSettings(locationSettingsRequest.build())
                    .await()

                // Reached only when the current settings already satisfy the request.
                binder.sendEvent(Event.OnLocationEnable(true))
            } catch (e: ApiException) {
                when (e.statusCode) {
                    // The system dialog is launched through the fragment, so its answer comes back
                    // to this fragment's onActivityResult under LOCATION_REQUEST.
                    CommonStatusCodes.RESOLUTION_REQUIRED -> {
                        try {
                            val resolvable = e as ResolvableApiException
                            startIntentSenderForResult(resolvable.resolution!!.intentSender, LOCATION_REQUEST, null, 0, 0, 0, null)
                        } catch (sendEx: IntentSender.SendIntentException) {
                            // Ignore the error.
                        }
                    }
                    // The settings cannot be fixed from a dialog, so the check is reported as
                    // failed straight away.
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                        binder.sendEvent(Event.OnLocationEnable(false))
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LOCATION_REQUEST) {
            // Only RESULT_OK counts as enabled; a cancelled or dismissed dialog is reported as
            // false.
            binder.sendEvent(Event.OnLocationEnable(resultCode == Activity.RESULT_OK))
        }
    }

    /**
     * Called by the host activity through HasNewIntentListener; the intent is handed on unread,
     * and the view model decides what it means.
     */
    override fun onNewIntent(intent: Intent) {
        binder.sendEvent(Event.OnNewIntent(intent))
    }

    /**
     * A message-only dialog; OK just closes it, and nothing is sent back to the view model.
     */
    private fun showCannotOpenTripDialog() {
        requireActivity().alert(
            R.string.journey_root_cannot_open_trip_message,
            R.string.journey_root_cannot_open_trip_title
        ) {
            positiveButton(android.R.string.ok) { _ -> }
        }.show()
    }

    private fun showCannotOpenListDialog() {
        requireActivity().alert(
            R.string.journey_root_cannot_open_list_message,
            R.string.journey_root_cannot_open_list_title
        ) {
            positiveButton(android.R.string.ok) { _ -> }
        }.show()
    }

    /**
     * Inputs from the fragment to the view model, one for startup and one each for new intents,
     * permission results and settings results.
     */
    sealed class Event {
        data class Init(val implicitAction: String?) : Event()
        data class OnNewIntent(val intent: Intent) : Event()
        data class OnLocationPermission(val enabled: Boolean) : Event()
        data class OnLocationEnable(val enabled: Boolean) : Event()
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise the settings-resolution result.
         */
        private const val LOCATION_REQUEST = 302

        /**
         * Public so Back and other callers build the same route: for tripId 7, the catalog opens
         * with an implicit action that then shows trip 7's detail.
         */
        fun toCatalogDirections(tripId: Int): NavDirections =
            JourneyRootFragmentDirections.toCatalog(ImplicitActionManager.create { toCatalog { toTripDetail(tripId) } })
    }
}
