/*
 * Backs the settings screen. Its state starts from the values stored in SettingsPrefsManager, and
 * the signed-in user is then kept in step with the CredentialManager stream. Incoming events go
 * through onEvent. Fragment events and notification toggles write the preference first and then
 * copy the same value into state, so the stored preferences stay the source that Resume reloads.
 * Most UI events only emit a one-shot Command for the fragment to act on, such as navigating or
 * showing a dialog.
 */
package cz.cd.volnocas.ui.fragment.settings

import androidx.lifecycle.viewModelScope
import com.google.firebase.iid.FirebaseInstanceId
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.extension.gms.await
import cz.cd.volnocas.domain.manager.AuthorizationManager
import cz.cd.volnocas.domain.manager.CredentialManager
import cz.cd.volnocas.domain.repository.local.LocalTripRepository
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import cz.cd.volnocas.domain.storage.local.prefs.SettingsPrefsManager
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import cz.cd.volnocas.ui.fragment.settings.SettingsFragment.Event
import cz.cd.volnocas.ui.fragment.settings.SettingsUI.Event as UIEvent
import cz.ixrelia.common.extension.TAG
import timber.log.Timber
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Builds the first state from preferences before any event arrives. credentialManager is a plain
 * constructor parameter because it is only needed for the subscription in init.
 */
class SettingsViewModel @Inject constructor(
    private val localTripRepository: LocalTripRepository,
    internal val remoteTripRepository: RemoteTripRepository,
    internal val settingsPrefsManager: SettingsPrefsManager,
    credentialManager: CredentialManager,
    internal val authorizationManager: AuthorizationManager
) : ReactiveViewModel<SettingsState, SettingsViewModel.Command>(SettingsState.fromPrefsManager(settingsPrefsManager)) {

    init {
        viewModelScope.launch {
            // Each emission replaces only the user field, and a null user is stored as is. Every
            // other field stays as the current state holds it.
            addStateSourceCo(credentialManager.userData) { state, user: AppUser? ->
                state.copy(user = user)
            }
        }
    }

    /**
     * Dispatches on the runtime type. Events that are neither fragment nor UI events fall through
     * to the base class.
     */
    override fun onEvent(event: Any) {
        when (event) {
            is Event -> onFragmentEvent(event)
            is UIEvent -> onUIEvent(event)
            else -> super.onEvent(event)
        }
    }

    /**
     * Each event runs in its own coroutine on viewModelScope. Preferences are written before
     * state, so a later Resume that reloads from preferences shows the same values.
     */
    private fun onFragmentEvent(event: Event) {
        viewModelScope.launch {
            when (event) {
                is Event.Resume -> {
                    // Reloads every field from preferences, so values changed while the screen was
                    // paused appear on return.
                    state.updateCo { updateFromPrefsManager(settingsPrefsManager) }
                }

                is Event.OnSortingChanged -> {
                    settingsPrefsManager.defaultTripSort = event.sort
                    state.updateCo { copy(defaultTripSort = event.sort) }
                }

                is Event.BatterySaverChange -> {
                    settingsPrefsManager.isBatterySaveMode = event.batterySaver
                    state.updateCo { copy(isBatterySaveMode = event.batterySaver) }
                }
                // Logs the user out first and then asks to navigate back. Reversing the order
                // would leave the screen before logout is requested.
                Event.SignOutConfirmed -> {
                    authorizationManager.logOutUser()
                    onInnerUIBackEvent()
                }
            }
        }
    }

    /**
     * Used as an expression body, so the when must be exhaustive. A new UIEvent case fails to
     * compile until it is handled here.
     */
    private fun onUIEvent(event: UIEvent) = when (event) {
        is UIEvent.Back -> onInnerUIBackEvent()
        is UIEvent.SignIn -> sendCommand(Command.Navigation.Login)
        is UIEvent.SignOut -> sendCommand(Command.ConfirmSignOut)
        is UIEvent.CdPointsStatistics -> sendCommand(Command.Navigation.CdPointsStatistics)
        is UIEvent.Notification -> onInnerUINotificationEvent(event)
        is UIEvent.BatterySaveModeClicked -> sendCommand(Command.ChangeBatterySaveMode)
        is UIEvent.About -> sendCommand(Command.Navigation.About)
        is UIEvent.ContactUs -> sendCommand(Command.Navigation.ContactUs)
        is UIEvent.DeleteTrips -> doOnDeleteTrips()
        UIEvent.OnSortChange -> sendCommand(Command.ChangeSorting)
        is UIEvent.TripStatistics -> sendCommand((Command.Navigation.TripStatistics))
        UIEvent.FlagInappropriateContent -> sendCommand(Command.Navigation.FlagInappropriateContent)
    }

    /**
     * Shared by the Back UI event and the confirmed sign-out path.
     */
    internal fun onInnerUIBackEvent() {
        sendCommand(Command.Navigation.Back)
    }

    /**
     * Runs on Dispatchers.IO because it does preference writes and blocking Firebase calls. Each
     * case flips a stored boolean and mirrors it into state. For example, a stored false for
     * general notifications becomes true in preferences and in getGeneralNotifications.
     */
    private fun onInnerUINotificationEvent(event: UIEvent.Notification) {
        viewModelScope.launch(Dispatchers.IO) {
            when (event) {
                is UIEvent.Notification.GetNotifications -> {
                    // Computed once so that preferences and state receive the identical value.
                    val getNotifications = !settingsPrefsManager.shouldGetNotifications
                    settingsPrefsManager.shouldGetNotifications = getNotifications
                    state.updateCo { copy(getNotifications = getNotifications) }
                    // Register the FCM token with the API when enabling, drop the instance id when disabling
                    if (getNotifications) {
                        // The outer catch covers failure to obtain the instance id. The inner
                        // catch covers failure to post the token. Either way the error is only
                        // logged, and the toggle stays saved as enabled.
                        try {
                            val instanceId = FirebaseInstanceId.getInstance().instanceId.await()
                            try {
                                remoteTripRepository.postFcmToken(instanceId.token)
                            } catch (e: IOException) {
                                Timber.tag(TAG).e("Could not pass the FCM token to API: ${e.message}")
                            }

                        } catch (e: IOException) {
                            Timber.tag(TAG).e("Could not pass the FCM token to API: ${e.message}")
                        }
                    } else {
                        try {
                            // deleteInstanceId blocks and can throw IOException, which is logged.
                            // The preference stays disabled even if deletion fails.
                            FirebaseInstanceId.getInstance().deleteInstanceId()
                        } catch (e: IOException) {
                            Timber.tag(TAG).e("Could not delete the FCM instance id: ${e.message}")
                        }
                    }
                }
                is UIEvent.Notification.GetNotificationsAfterDownloadingTrip -> {
                    // Unlike GetNotifications, this case and the next three read the value back
                    // from preferences after writing it, so state shows whatever the preference
                    // then returns.
                    settingsPrefsManager.shouldGetNotificationsAfterDownloadingTrip =
                        !settingsPrefsManager.shouldGetNotificationsAfterDownloadingTrip
                    state.updateCo {
                        copy(
                            getNotificationsAfterDownloadingTrip = settingsPrefsManager.shouldGetNotificationsAfterDownloadingTrip
                        )
                    }
                }
                is UIEvent.Notification.GetNotificationWhenReachingPlayfulStop -> {
                    settingsPrefsManager.shouldGetNotificationWhenReachingPlayfulStop =
                        !settingsPrefsManager.shouldGetNotificationWhenReachingPlayfulStop
                    state.updateCo {
                        copy(
                            getNotificationWhenReachingPlayfulStop = settingsPrefsManager.shouldGetNotificationWhenReachingPlayfulStop
                        )
                    }
                }
                is UIEvent.Notification.GetGeneralNotifications -> {
                    settingsPrefsManager.shouldGetGeneralNotifications =
                        !settingsPrefsManager.shouldGetGeneralNotifications
                    state.updateCo {
                        copy(
                            getGeneralNotifications = settingsPrefsManager.shouldGetGeneralNotifications
                        )
                    }
                }
                is UIEvent.Notification.HideNavigationMenu -> {
                    settingsPrefsManager.shouldHideNavigationMenu =
                        !settingsPrefsManager.shouldHideNavigationMenu
                    state.updateCo {
                        copy(
                            hideNavigationMenu = settingsPrefsManager.shouldHideNavigationMenu
                        )
                    }
                }
            }
        }
    }

    /**
     * Uses the count returned by deleteTrips to pick the result. For example, 3 gives
     * Successfully(3), while 0 or less gives NothingToDelete.
     */
    private fun doOnDeleteTrips() {
        viewModelScope.launch {
            val countOfDeletedTrips = localTripRepository.deleteTrips()
            if (countOfDeletedTrips > 0) {
                sendCommand(Command.DownloadedTrips.Deletion.Successfully(countOfDeletedTrips))
            } else {
                sendCommand(Command.DownloadedTrips.Deletion.NothingToDelete)
            }
        }.unit()
    }

    /**
     * One-shot instructions sent to the fragment. Navigation cases name screen changes, and the
     * remaining cases request an action. Only Successfully carries data.
     */
    sealed class Command {
        sealed class Navigation : Command() {
            object Back : Navigation()
            object Login : Navigation()
            object CdPointsStatistics : Navigation()
            object TripStatistics : Navigation()
            object About : Navigation()
            object ContactUs : Navigation()
            object FlagInappropriateContent : Navigation()
        }

        object ChangeSorting : Command()
        object ChangeBatterySaveMode : Command()
        object ConfirmSignOut : Command()
        sealed class DownloadedTrips : Command() {
            sealed class Deletion : DownloadedTrips() {
                /**
                 * As created in doOnDeleteTrips, deletedItems is always greater than zero.
                 */
                class Successfully(val deletedItems: Int) : Deletion()
                object NothingToDelete : Deletion()
            }
        }
    }
}
