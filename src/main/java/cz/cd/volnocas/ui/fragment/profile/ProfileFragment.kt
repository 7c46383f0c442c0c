/*
 * Hosts the profile screen and turns commands from ProfileViewModel into effects the view model
 * cannot perform itself: navigation, network error reporting, a sign-out confirmation dialog and
 * opening the registration page in another app. The binder connects the view model, ProfileUI and
 * onCommand, supplies the view in onCreateView, and carries user decisions back to the view model
 * as Event values.
 */
package cz.cd.volnocas.ui.fragment.profile

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.binder.FragmentViewBinder
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.domain.extension.reportNetworkError
import cz.ixrelia.common.model.ScreenName

import org.jetbrains.anko.alert

@ScreenName(name = "Profile")
class ProfileFragment : Fragment() {

    /**
     * Created when the fragment is constructed, before any view exists. The sign-out dialog also
     * sends its result back through it.
     */
    private val binder: FragmentViewBinder<ProfileViewModel, ProfileState, ProfileViewModel.Command> =
        bind(ProfileViewModel::class, ::ProfileUI, ::onCommand)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = binder.createView()

    private fun onCommand(command: ProfileViewModel.Command) {
        when (command) {
            is ProfileViewModel.Command.Navigation -> onNavigationCommand(command)
            is ProfileViewModel.Command.NetworkError -> reportNetworkError(command.e)
            ProfileViewModel.Command.ConfirmSignOut -> showSignOutConfirmationDialog()
        }
    }

    private fun onNavigationCommand(command: ProfileViewModel.Command.Navigation) {
        // NotificationDetail and LandingPage lead to the same landing page action. The first
        // passes one item, and the second passes its list as an array, or null when the list is
        // null.
        when (command) {
            ProfileViewModel.Command.Navigation.Login -> {
                // The flag is read each time a login command arrives, so a changed remote value
                // applies on the next tap. A missing key reads as false, which lets login proceed.
                val remoteConfig = Firebase.remoteConfig
                val loginDisabled = remoteConfig.getBoolean("LoginDisabled")
                if (loginDisabled) {
                    // When login is disabled, the user stays on this screen and sees only an
                    // informational dialog with an empty title and an OK button that just
                    // dismisses it.
                    AlertDialog.Builder(requireContext())
                        .setTitle("")
                        .setMessage("Omlouváme se, ale aktuálně nelze dokončit přihlášení do aplikace. O problému víme a intenzivně pracujeme na jeho odstranění. Děkujeme za vaši trpělivost.")
                        .setPositiveButton(R.string.general_ok) { _: DialogInterface, _: Int -> }
                        .show()
                        .unit()

                } else {
                    findNavController().navigate(ProfileFragmentDirections.toLogin())
                }
            }
            // The boolean from popBackStack is discarded, so nothing else happens when there is no
            // entry to pop.
            ProfileViewModel.Command.Navigation.Back -> findNavController().popBackStack().unit()
            ProfileViewModel.Command.Navigation.Settings -> findNavController().navigate(ProfileFragmentDirections.toSettings())
            ProfileViewModel.Command.Navigation.Register -> goToRegistration()
            ProfileViewModel.Command.Navigation.Favorites -> findNavController().navigate(ProfileFragmentDirections.toFavoriteList())
            ProfileViewModel.Command.Navigation.Downloaded -> findNavController().navigate(ProfileFragmentDirections.toDownloadedTrips())
            ProfileViewModel.Command.Navigation.Points -> findNavController().navigate(ProfileFragmentDirections.toUserPointsStatistics())
            is ProfileViewModel.Command.Navigation.NotificationDetail -> findNavController().navigate(
                ProfileFragmentDirections.toLandingPage(apiNotificationItem = command.item)
            )
            is ProfileViewModel.Command.Navigation.LandingPage -> findNavController().navigate(
                ProfileFragmentDirections.toLandingPage(items = command.items?.toTypedArray())
            )
            is ProfileViewModel.Command.Navigation.HallOfFame -> findNavController().navigate(
                ProfileFragmentDirections.toHallOfFame(hallOfFame = command.hallOfFame)
            )
        }
    }

    private fun showSignOutConfirmationDialog() {
        // Only the positive button sends SignOutConfirmed to the view model. The negative button
        // merely dismisses the dialog.
        requireActivity().alert(
            messageResource = R.string.profile_logout_confirmation_message,
            titleResource = R.string.profile_logout_confirmation_title
        ) {
            positiveButton(R.string.sign_out_dialog_confirmation_yes) { binder.sendEvent(Event.SignOutConfirmed) }

            negativeButton(R.string.sign_out_dialog_confirmation_no) { }
        }.show()
    }

    private fun goToRegistration() {
        // Registration happens outside the app through an ACTION_VIEW intent built from the URL
        // string resource.
        val uri = Uri.parse(resources.getString(R.string.cd_register_url))
        val intent = Intent(Intent.ACTION_VIEW, uri)

        // Check if there is some registered app even for url opening
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        } else {
            // When no app can open the link, a short snackbar is shown instead. If the fragment
            // has no view at that moment, no feedback appears.
            view?.let { view ->
                Snackbar.make(
                    view,
                    R.string.profile_registration_browser_required,
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Events sent from this fragment back to the view model through the binder. SignOutConfirmed
     * is the only subtype.
     */
    sealed class Event {
        object SignOutConfirmed : Event()
    }
}
