/*
 * Shows one trip's detail page inside the trip pager and connects it to TripDetailItemViewModel
 * through binder. onCreate sends the view model a load event built from the arguments, and every
 * onResume, or the closing of the train search dialog, sends Resumed. The view model answers with
 * Commands, which onCommand turns into navigation, dialogs, permission checks, a foreground
 * download service or events for the parent pager. Each user choice in those dialogs goes back to
 * the view model as an Event, so the view model decides every next step.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TimePicker

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.google.android.material.snackbar.Snackbar
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.binder.FragmentViewBinder
import cz.cd.volnocas.common.extension.common.getNullableInt
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.common.extension.view.rootNavController
import cz.cd.volnocas.domain.model.TrainConnectionSearchConfiguration
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.domain.service.DownloadTripService
import cz.cd.volnocas.ui.dialog.suggestion.sign.`in`.SuggestionSignInFragment
import cz.cd.volnocas.ui.fragment.catalog.root.CatalogRootFragmentDirections
import cz.cd.volnocas.ui.fragment.train.connection.TrainConnectionSearchFragment
import cz.cd.volnocas.ui.fragment.trip.detail.item.TripDetailItemViewModel.Command
import cz.cd.volnocas.ui.fragment.trip.detail.pager.TripDetailPagerFragment
import cz.cd.volnocas.ui.fragment.trip.detail.pager.TripDetailPagerFragmentDirections

import java.text.SimpleDateFormat
import java.util.Calendar

import org.jetbrains.anko.alert
import org.jetbrains.anko.support.v4.withArguments

class TripDetailItemFragment : Fragment(), TrainConnectionSearchFragment.DialogDismissListener {

    /**
     * Read from the arguments once, on first access; it is null when the fragment was built with
     * newInstanceWithTemplate.
     */
    private val argTripId: Int? by lazy { arguments?.getNullableInt(keyTripId) }

    /**
     * Null when the fragment was built with newInstanceWithId; onCreate needs at least one of the
     * two arguments to be present.
     */
    private val argTemplate: ApiFullTemplate? by lazy { arguments?.getParcelable(keyTemplate) }

    /**
     * Called by the train search dialog when it closes, so the view model reloads state the same
     * way as when the screen comes back into view.
     */
    override fun onTrainConnectionSearchDismissed() {
        binder.sendEvent(Event.Init.Resumed)
    }

    companion object {

        /**
         * Each factory puts only one of the two keys into the arguments, and the arguments survive
         * fragment recreation.
         */
        private const val keyTripId = "tripId"

        fun newInstanceWithId(tripId: Int): TripDetailItemFragment =
            TripDetailItemFragment().withArguments(keyTripId to tripId)

        private const val keyTemplate = "template"

        fun newInstanceWithTemplate(template: ApiFullTemplate): TripDetailItemFragment =
            TripDetailItemFragment().withArguments(keyTemplate to template)
    }

    /**
     * Created with the fragment instance, so onCreate can send events before any view exists;
     * commands from the view model arrive in onCommand.
     */
    val binder: FragmentViewBinder<TripDetailItemViewModel, TripDetailItemState, Command> =
        bind(TripDetailItemViewModel::class, ::TripDetailItemUI, ::onCommand)

    /**
     * Messages to the view model; the fragment raises them from lifecycle callbacks and from
     * dialog buttons.
     */
    sealed class Event {
        sealed class Init : Event() {
            object Resumed : Init()

            data class LoadFromId(val tripId: Int) : Init()
            data class LoadFromTemplate(val template: ApiFullTemplate) : Init()
        }

        // Carry the user's answer to the Resolve dialogs: true for the positive button, false for
        // the alternative, and no event at all for a plain cancel.
        sealed class Resolution : Event() {
            data class Continue(val continueCurrent: Boolean) : Resolution()
            data class CancelOther(val doCancel: Boolean) : Resolution()
        }

        // Answers from the update suggestion dialog; dismissing that dialog without pressing a
        // button sends neither.
        sealed class UpdateSuggestionResolution : Event() {
            object Download : UpdateSuggestionResolution()
            object Continue : UpdateSuggestionResolution()
        }

        object RefreshDownload : Event()

        object Refresh : Event()

        // Tells the view model which CheckPermission command was granted, because both location
        // commands ask for the same system permission.
        sealed class PermissionGranted : Event() {
            object LocationForInteractive : PermissionGranted()
            object LocationForCheckIn : PermissionGranted()
            object Storage : PermissionGranted()
        }

        // Each calendar is a modified clone of the calendar from the opening command, never that
        // calendar itself.
        data class OnSearchDateChanged(val calendar: Calendar) : Event()
        data class OnSearchTimeChanged(val calendar: Calendar) : Event()

        object NoPointsWarningContinue : Event()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A template takes precedence when both keys are present; with neither key, error throws
        // IllegalStateException and the fragment fails to create.
        binder.sendEvent(
            argTemplate?.let(Event.Init::LoadFromTemplate)
                ?: argTripId?.let(Event.Init::LoadFromId)
                ?: error("Fragment arguments must have either '$keyTripId' or '$keyTemplate'")
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binder.createView()

    override fun onResume() {
        super.onResume()

        binder.sendEvent(Event.Init.Resumed)
    }

    /**
     * Routes every command from the view model to an Android action; most dialog buttons feed an
     * Event back through binder.
     */
    internal fun onCommand(command: Command) = when (command) {
        is Command.Navigation -> onNavigationCommand(command)
        is Command.Resolve -> onResolveCommand(command)
        is Command.CheckPermission -> onCheckPermissionCommand(command)

        is Command.StartDownload -> {
            // The template travels in the intent; ContextCompat starts a foreground service on
            // newer platforms and a plain service on older ones.
            val intent = DownloadTripService.createIntent(requireContext(), command.apiFullTemplate)
            ContextCompat.startForegroundService(requireContext(), intent)
        }

        // The safe cast makes this a no-op when the fragment is not hosted by
        // TripDetailPagerFragment, and the same holds for OnTripLoaded below.
        Command.RefreshDownloadInParent -> (parentFragment as? TripDetailPagerFragment)?.binder?.sendEvent(TripDetailPagerFragment.Event.RefreshDownload)

        is Command.OnTripLoaded -> (parentFragment as? TripDetailPagerFragment)?.binder?.sendEvent(TripDetailPagerFragment.Event.OnChildTripLoaded(command.tripId, command.fullTemplate))
        is Command.OpenDateDialog -> showTrainSearchDateDialog(command.calendar ?: Calendar.getInstance())
        is Command.OpenTimeDialog -> showTrainSearchTimeDialog(command.calendar ?: Calendar.getInstance())

        is Command.SimpleTripMultipleCheckIn -> requireActivity().alert(
            R.string.trip_detail_simple_trip_multiple_checkin_message,
            R.string.trip_detail_simple_trip_multiple_checkin_title
        ) {
            // Informational only: the button just closes the alert and sends nothing.
            positiveButton(android.R.string.ok) { }
        }.show()

        is Command.SimpleTripUserNotInRadius -> requireActivity().alert(
            R.string.trip_detail_simple_trip_not_in_radius
        ) {
            positiveButton(android.R.string.ok) { }
        }.show()

        // The sign-in suggestion is shown as a child dialog, tagged with its class's simple name.
        Command.SignInSuggestionDialog -> binder.createFragment { SuggestionSignInFragment(it) }
            .show(childFragmentManager, SuggestionSignInFragment::class.simpleName)

        // Download and continue are the only answers reported; the view model waits until one of
        // them arrives.
        Command.UpdateSuggestionDialog -> {
            requireActivity().alert(
                R.string.trip_detail_suggest_update_dialog_message,
                R.string.trip_detail_suggest_update_dialog_title
            ) {
                positiveButton(R.string.trip_detail_suggest_update_dialog_download) {
                    binder.sendEvent(Event.UpdateSuggestionResolution.Download)
                }
                neutralPressed(R.string.trip_detail_suggest_update_dialog_continue) {
                    binder.sendEvent(Event.UpdateSuggestionResolution.Continue)
                }
            }.show()
        }

        // Only the OK button sends NoPointsWarningContinue, so cancelling the alert by back press
        // leaves the flow stopped.
        Command.ShowNoPointsWarning -> requireActivity().alert(R.string.trip_detail_receive_no_points_warning_message) {
            positiveButton(android.R.string.ok) {
                binder.sendEvent(Event.NoPointsWarningContinue)
            }
        }.show()
    }.unit()

    /**
     * Journey goes through rootNavController, the app's outer graph, while the other targets use
     * TripDetailPagerFragmentDirections actions on the nearest controller, which belong to the
     * pager's destination.
     */
    private fun onNavigationCommand(command: Command.Navigation): Unit =
        when (command) {
            is Command.Navigation.Journey -> rootNavController.navigate(CatalogRootFragmentDirections.toJourney())
            is Command.Navigation.SearchTrainStation -> {
                // tripId is kept in the dialog's arguments; a recreated dialog finds this fragment,
                // its parent, as the listener.
                val fragment = TrainConnectionSearchFragment()

                fragment.tripId = command.tripId
                fragment.dismissListener = this
                // Because the dialog is added to childFragmentManager, it is removed along with
                // this fragment.
                fragment.show(childFragmentManager, TrainConnectionSearchFragment::class.simpleName)
            }
            is Command.Navigation.AllComments -> findNavController().navigate(
                TripDetailPagerFragmentDirections.toComments(command.tripId)
            )
            is Command.Navigation.Timetable -> findNavController().navigate(
                TripDetailPagerFragmentDirections.toTimetable(command.timetable)
            )
            is Command.Navigation.Map -> findNavController().navigate(
                TripDetailPagerFragmentDirections.toDetailMap(command.apiTripData)
            )
            is Command.Navigation.OpenTrainConnection -> openTrainConnection(command.searchConfiguration)
            is Command.Navigation.SimpleTripCheckIn -> findNavController().navigate(
                TripDetailPagerFragmentDirections.toSimpleTripFinish(command.apiFullTemplate)
            )
            is Command.Navigation.Profile -> findNavController().navigate(
                R.id.profileFragment
            )
            // PageToTo is an object, so it is matched by equality rather than by type.
            Command.Navigation.PageToTo -> findNavController().navigate(
                TripDetailPagerFragmentDirections.toPageToto()
            )
        }.unit()

    /**
     * Both dialogs ask the user how to proceed when another trip is involved and report the choice
     * as a Resolution event.
     */
    private fun onResolveCommand(command: Command.Resolve): Unit =
        when (command) {
            is Command.Resolve.ContinueCurrent -> requireActivity().alert {
                titleResource = R.string.trip_detail_resolve_continue_title
                // The date is formatted with the device's default locale and the default date-time
                // style.
                message = getString(R.string.trip_detail_resolve_continue_message, SimpleDateFormat.getDateTimeInstance().format(command.date))
                positiveButton(R.string.trip_detail_resolve_continue_continue) {
                    binder.sendEvent(Event.Resolution.Continue(true))
                }
                neutralPressed(R.string.trip_detail_resolve_continue_new) {
                    binder.sendEvent(Event.Resolution.Continue(false))
                }
                // Cancel sends nothing, so the view model takes neither branch and the flow stops
                // here.
                negativeButton(android.R.string.cancel) { }
            }.show()

            is Command.Resolve.CancelOther -> requireActivity().alert {
                titleResource = R.string.trip_detail_resolve_cancel_title
                // The other trip's name is put into the message through the string resource's
                // format argument.
                message = getString(R.string.trip_detail_resolve_cancel_message, command.tripName)
                positiveButton(R.string.trip_detail_resolve_cancel_ok) {
                    binder.sendEvent(Event.Resolution.CancelOther(true))
                }
                negativeButton(R.string.trip_detail_resolve_cancel_cancel) {
                    binder.sendEvent(Event.Resolution.CancelOther(false))
                }
            }.show()
        }.unit()

    /**
     * Maps the command to one permission, the event to send when it is granted, the rationale
     * texts and the permanently denied text; for example, LocationForCheckIn gives
     * ACCESS_FINE_LOCATION, PermissionGranted.LocationForCheckIn and the location texts.
     */
    private fun onCheckPermissionCommand(command: Command.CheckPermission) {
        val forStorage = command is Command.CheckPermission.StorageForDownload

        // Only storage or fine location can be requested; both location commands share the same
        // permission.
        val permissions = if (forStorage) WRITE_EXTERNAL_STORAGE else ACCESS_FINE_LOCATION

        val eventOnGranted = when (command) {
            is Command.CheckPermission.StorageForDownload -> Event.PermissionGranted.Storage
            is Command.CheckPermission.LocationForCheckIn -> Event.PermissionGranted.LocationForCheckIn
            is Command.CheckPermission.LocationForInteractive -> Event.PermissionGranted.LocationForInteractive
        }

        // Both location commands show the same rationale; only the storage command has its own
        // texts.
        val (rationaleTitleRes, rationaleMessageRes) = when (command) {
            is Command.CheckPermission.StorageForDownload -> Pair(
                R.string.require_permission_rationale_trip_storage_title,
                R.string.require_permission_rationale_trip_storage_message
            )
            is Command.CheckPermission.LocationForCheckIn -> Pair(
                R.string.require_permission_rationale_trip_location_title,
                R.string.require_permission_rationale_trip_location_message
            )
            is Command.CheckPermission.LocationForInteractive -> Pair(
                R.string.require_permission_rationale_trip_location_title,
                R.string.require_permission_rationale_trip_location_message
            )
        }

        // Location commands share one text for the permanently denied case, so the two branches
        // are merged.
        val permanentlyDeniedRes = when (command) {
            is Command.CheckPermission.StorageForDownload -> R.string.require_permission_permanently_disabled_storage
            is Command.CheckPermission.LocationForCheckIn, is Command.CheckPermission.LocationForInteractive -> R.string.require_permission_permanently_disabled_location
        }

        // Storage permission is not requested on API 33+, treat it as granted
        if (Build.VERSION.SDK_INT >= 33 && permissions == WRITE_EXTERNAL_STORAGE) {
            // Returning early skips Dexter, so no system prompt or rationale is shown on these
            // versions.
            binder.sendEvent(eventOnGranted)
            return
        }

        // Dexter asks the system for the permission and reports through the listener; onSameThread
        // delivers those callbacks on the thread that called check.
        Dexter
            .withActivity(requireActivity())
            .withPermission(permissions)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    binder.sendEvent(eventOnGranted)
                }

                // The pending request must be continued or cancelled: OK resumes the system
                // prompt, and closing the alert any other way cancels the request.
                override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                    requireActivity().alert(
                        rationaleMessageRes,
                        rationaleTitleRes
                    ) {
                        positiveButton(android.R.string.ok) { token.continuePermissionRequest() }
                        onCancelled { token.cancelPermissionRequest() }
                    }.show()
                }

                // A plain denial sends nothing, so the view model never gets the granted event and
                // the action does not proceed.
                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    if (response.isPermanentlyDenied) {
                        requireActivity().alert(permanentlyDeniedRes, null) {
                            positiveButton(android.R.string.ok) {
                                // Opens the system page for this app, where the user can grant the
                                // permission by hand.
                                startActivity(
                                    Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", requireContext().packageName, null)
                                    )
                                )
                            }
                        }.show()
                    }
                }
            })
            .onSameThread()
            .check()
    }

    /**
     * The picker starts at the command's date, or today when the command has none; the month is
     * zero-based on both sides, as in Calendar.
     */
    private fun showTrainSearchDateDialog(currentCalendar: Calendar) {
        requireActivity().alert {
            val picker = DatePicker(ctx).apply {
                init(
                    currentCalendar.get(Calendar.YEAR),
                    currentCalendar.get(Calendar.MONTH),
                    currentCalendar.get(Calendar.DAY_OF_MONTH),
                    null
                )
            }
            customView = picker
            positiveButton(android.R.string.ok) {
                // Cloning keeps the hour, minute and time zone of the original, and only the year,
                // month and day are replaced by the picked date.
                val calendar = (currentCalendar.clone() as Calendar).apply {
                    set(picker.year, picker.month, picker.dayOfMonth)
                }
                binder.sendEvent(Event.OnSearchDateChanged(calendar))
            }
            negativeButton(android.R.string.cancel) { }
        }.show()
    }

    /**
     * The picker uses 24-hour mode and starts from the calendar's HOUR_OF_DAY and MINUTE fields.
     */
    private fun showTrainSearchTimeDialog(currentCalendar: Calendar) {
        requireActivity().alert {
            val picker = TimePicker(ctx).apply {
                setIs24HourView(true)
                currentHour = currentCalendar.get(Calendar.HOUR_OF_DAY)
                currentMinute = currentCalendar.get(Calendar.MINUTE)
            }
            customView = picker
            positiveButton(android.R.string.ok) {
                // Only the hour and minute change; the date and smaller fields such as seconds
                // stay as they were in the original calendar.
                val calendar = (currentCalendar.clone() as Calendar).apply {
                    set(Calendar.HOUR_OF_DAY, picker.currentHour)
                    set(Calendar.MINUTE, picker.currentMinute)
                }
                binder.sendEvent(Event.OnSearchTimeChanged(calendar))
            }
            negativeButton(android.R.string.cancel) { }
        }.show()
    }

    /**
     * Prefers the app intent when canOpenApp says it can be opened, and otherwise falls back to a
     * browser intent.
     */
    private fun openTrainConnection(searchConfiguration: TrainConnectionSearchConfiguration) {
        if (searchConfiguration.canOpenApp(requireContext())) {
            startActivity(searchConfiguration.getMujVlakAppIntent(resources))
        } else {
            try {
                // startActivity throws when no activity can handle the intent; that case falls to
                // the snackbar below.
                startActivity(searchConfiguration.getBrowseIntent(resources))
            } catch (e: Exception) {
                // view is null once the fragment's view is destroyed, and in that case the failure
                // is silently dropped.
                view?.let { view ->
                    Snackbar.make(view, R.string.trip_detail_no_app_or_browser, Snackbar.LENGTH_SHORT).apply {
                        show()
                    }
                }
            }
        }
    }
}
