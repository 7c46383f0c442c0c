/*
 * Runs the settings screen by handing view creation and events to a binder built by bind, which
 * ties together SettingsViewModel, SettingsUI and onCommand. Commands from the view model reach
 * onCommand. It either navigates, shows snackbars about deleting downloaded trips, or opens the
 * sort, battery-saver and sign-out dialogs. Every dialog answer and the resume signal go back as
 * an Event through the same binder, so the view model learns of user choices only through
 * sendEvent.
 */
package cz.cd.volnocas.ui.fragment.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.google.android.material.snackbar.Snackbar

import cz.cd.volnocas.R
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.domain.model.FeedbackSource
import cz.cd.volnocas.domain.model.TripSort
import cz.cd.volnocas.ui.dialog.trip.sort.TripSortFragment
import cz.cd.volnocas.ui.fragment.feedback.form.FeedbackFormFragmentArgs
import cz.cd.volnocas.ui.fragment.settings.SettingsViewModel.Command
import cz.ixrelia.common.model.ScreenName

import org.jetbrains.anko.alert
import org.jetbrains.anko.support.v4.email

@ScreenName(name = "Settings")
class SettingsFragment : Fragment() {

    /**
     * This one instance serves onCreateView, onResume and every dialog callback below.
     */
    private val binder = bind<SettingsViewModel, SettingsState, Command>(
        SettingsViewModel::class,
        ::SettingsUI,
        ::onCommand,
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binder.createView()
    }

    override fun onResume() {
        super.onResume()
        // This event is sent on each resume, including when returning from any screen opened by
        // onNavigationCommand, not only on first display.
        binder.sendEvent(Event.Resume)
    }

    //region Commands handling.
    private fun onCommand(command: Command) {
        when (command) {
            is Command.Navigation -> onNavigationCommand(command)

            is Command.DownloadedTrips -> onDownloadedTripsCommand(command)

            is Command.ChangeSorting -> TripSortFragment().apply {
                // The callback's second argument is ignored, and only the chosen sort is forwarded
                // as OnSortingChanged. The dialog is tagged with its class's simple name in the
                // child fragment manager.
                resultCallback = { sort: TripSort, _ ->
                    binder.sendEvent(Event.OnSortingChanged(sort))
                }
            }.show(childFragmentManager, TripSortFragment::class.simpleName)

            is Command.ChangeBatterySaveMode -> requireActivity().let { activity ->
                activity.alert(
                    messageResource = R.string.settings_battery_mode_rationale_message,
                    titleResource = R.string.settings_battery_mode_rationale_title) {

                    // Each button sends BatterySaverChange with its own flag, so the view model
                    // gets true or false depending on the answer.
                    positiveButton(R.string.settings_battery_mode_rationale_yes) {
                        binder.sendEvent(Event.BatterySaverChange(true))
                    }
                    negativeButton(R.string.settings_battery_mode_rationale_no) {
                        binder.sendEvent(Event.BatterySaverChange(false))
                    }
                }
            }.show().unit()

            Command.ConfirmSignOut -> {
                showSignOutConfirmationDialog()
            }
        }
    }

    private fun onNavigationCommand(command: Command.Navigation) {
        when (command) {
            Command.Navigation.Back -> findNavController().popBackStack().unit()
            Command.Navigation.Login -> findNavController().navigate(SettingsFragmentDirections.toLogin())

            Command.Navigation.CdPointsStatistics ->
                findNavController().navigate(SettingsFragmentDirections.toUserPointsStatistics())

            Command.Navigation.TripStatistics ->
                findNavController().navigate(SettingsFragmentDirections.toUserTripStatistics())

            Command.Navigation.About ->
                findNavController().navigate(SettingsFragmentDirections.toAbout())

            // The raw action id plus a bundle is used here because
            // SettingsFragmentDirections.toFeedback carries no arguments. FeedbackSource.SETTINGS
            // is passed as its ordinal, so reordering the FeedbackSource entries changes the
            // number the form receives.
            Command.Navigation.ContactUs ->
                findNavController().navigate(
                    R.id.toFeedback,
                    FeedbackFormFragmentArgs(FeedbackSource.SETTINGS.ordinal).toBundle()
                )

            // When email reports that no mail intent could be handled, a snackbar explains that no
            // client exists. If the view is already gone, nothing is shown.
            Command.Navigation.FlagInappropriateContent ->
                if (!email(resources.getString(R.string.inappropriate_content_email_address))) {
                    view?.let {
                        Snackbar.make(it, R.string.no_email_client, Snackbar.LENGTH_LONG).apply { show() }
                    }
                }
        }
    }

    private fun onDownloadedTripsCommand(command: Command.DownloadedTrips) {
        when (command) {
            is Command.DownloadedTrips.Deletion.Successfully -> view?.let {
                Snackbar.make(
                    it,
                    getString(R.string.settings_remove_downloaded_trips_positive, command.deletedItems),
                    Snackbar.LENGTH_LONG
                ).apply {
                    show()
                }
            }
            Command.DownloadedTrips.Deletion.NothingToDelete -> view?.let {
                Snackbar.make(it, getString(R.string.settings_remove_downloaded_trips_nothing), Snackbar.LENGTH_LONG)
                    .apply {
                        show()
                    }
            }
        }.unit()
    }
    //endregion

    private fun showSignOutConfirmationDialog() {
        requireActivity().alert(
            R.string.settings_logout_confirmation_message,
            R.string.settings_logout_confirmation_title,
        ) {
            positiveButton(R.string.sign_out_dialog_confirmation_yes) {
                binder.sendEvent(Event.SignOutConfirmed)
            }
            // The empty action means that declining sends no event to the view model.
            negativeButton(R.string.sign_out_dialog_confirmation_no) {}
        }.show()
    }

    /**
     * Events models representing interaction of user and UI.
     */
    sealed class Event {
        /**
         * Resume and SignOutConfirmed carry no data, so they are singletons. The other events
         * carry the user's choice.
         */
        object Resume : Event()
        data class OnSortingChanged(val sort: TripSort) : Event()
        data class BatterySaverChange(val batterySaver: Boolean) : Event()
        object SignOutConfirmed : Event()
    }
}
