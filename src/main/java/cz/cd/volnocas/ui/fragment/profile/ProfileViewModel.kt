/*
 * Drives the profile screen. It turns fragment, UI and notification-list events into navigation or
 * confirmation commands, and fills ProfileState with the user, notifications and hall-of-fame
 * data. On creation it refreshes remote config and then observes credentialManager.userData, so
 * each user emission updates the state and, while logged in, reloads remote data. A logged-in user
 * also triggers an immediate user refresh and data load at construction. Network failures in the
 * user refresh are sent out as a NetworkError command, while failures of the two lists are stored
 * in the state.
 */
package cz.cd.volnocas.ui.fragment.profile

import androidx.lifecycle.viewModelScope
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.squareup.moshi.JsonDataException
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.common.extension.gms.await
import cz.cd.volnocas.domain.adapter.ApiNotificationsAdapter
import cz.cd.volnocas.domain.extension.network.entity.toAppModel
import cz.cd.volnocas.domain.manager.AuthorizationManager
import cz.cd.volnocas.domain.manager.CredentialManager
import cz.cd.volnocas.domain.network.entity.ApiHallOfFame
import cz.cd.volnocas.domain.network.entity.ApiNotificationItem
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import cz.ixrelia.common.extension.TAG
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.IOException
import javax.inject.Inject

class ProfileViewModel @Inject constructor(
    internal val credentialManager: CredentialManager,
    private val authorizationManager: AuthorizationManager,
    private val remoteTripRepository: RemoteTripRepository
) : ReactiveViewModel<ProfileState, ProfileViewModel.Command>(ProfileState()) {

    /**
     * Commands are one-off signals sent through sendCommand. The Navigation subclasses carry the
     * data their destination needs, read from the current state when the event arrives.
     */
    sealed class Command {
        data class NetworkError(val e: IOException) : Command()

        object ConfirmSignOut : Command()

        sealed class Navigation : Command() {
            object Login : Navigation()
            object Register : Navigation()
            object Back : Navigation()
            object Settings : Navigation()
            object Favorites : Navigation()
            object Downloaded : Navigation()
            object Points : Navigation()
            class LandingPage(val items: List<ApiNotificationItem>?) : Navigation()
            class NotificationDetail(val item: ApiNotificationItem) : Navigation()
            class HallOfFame(val hallOfFame: ApiHallOfFame?) : Navigation()
        }
    }

    init {
        // Refresh the remote config first, then start observing the user data.
        viewModelScope.launch {
            try {
                // A failed fetch is only logged, and observation of user data starts either way,
                // so the screen does not wait on remote config succeeding.
                Firebase.remoteConfig.fetchAndActivate().await()
            } catch (e: Exception) {
                Timber.tag(this@ProfileViewModel.TAG).e(e)
            }
            // Each userData emission replaces the state's user and, when logged in, launches
            // another loadRemoteData. Together with the check below, the remote data can therefore
            // be loaded more than once at startup.
            addStateSourceCo(credentialManager.userData) { state, user: AppUser? ->
                if (credentialManager.isLoggedIn()) {
                    loadRemoteData()
                }
                state.copy(user = user)
            }
        }
        // This check runs right after the coroutine above is launched, without waiting for the
        // remote-config fetch, so these loads can start before observation begins.
        if (credentialManager.isLoggedIn()) {
            reloadUser()
            loadRemoteData()
        }
    }

    /**
     * Events not matched here fall through to the base class.
     */
    override fun onEvent(event: Any) = when (event) {
        is ProfileFragment.Event -> onFragmentEvent(event)
        is ProfileUI.Event -> onUIEvent(event)
        is ApiNotificationsAdapter.Event.OnItemClicked ->
            sendCommand(Command.Navigation.NotificationDetail(event.item))
        else -> super.onEvent(event)
    }

    private fun onFragmentEvent(event: ProfileFragment.Event) = when (event) {
        // Logout happens only after the fragment reports the confirmation that
        // Command.ConfirmSignOut asked for.
        ProfileFragment.Event.SignOutConfirmed -> authorizationManager.logOutUser()
    }

    private fun onUIEvent(event: ProfileUI.Event) = when (event) {
        ProfileUI.Event.SignIn ->
            sendCommand(Command.Navigation.Login)
        ProfileUI.Event.SignUp ->
            sendCommand(Command.Navigation.Register)
        ProfileUI.Event.SignOut ->
            sendCommand(Command.ConfirmSignOut)
        ProfileUI.Event.Back ->
            sendCommand(Command.Navigation.Back)
        ProfileUI.Event.Settings ->
            sendCommand(Command.Navigation.Settings)
        ProfileUI.Event.Favorites ->
            sendCommand(Command.Navigation.Favorites)
        ProfileUI.Event.Downloaded ->
            sendCommand(Command.Navigation.Downloaded)
        ProfileUI.Event.Points ->
            sendCommand(Command.Navigation.Points)
        ProfileUI.Event.LandingPage ->
            sendCommand(Command.Navigation.LandingPage(state.value.notifications))
        ProfileUI.Event.HallOfFame ->
            sendCommand(Command.Navigation.HallOfFame(state.value.hallOfFame))
    }

    /**
     * Stores the fetched user through authorizationManager.setUser. An IOException becomes a
     * NetworkError command and a JsonDataException is only logged; other exceptions are not caught
     * here.
     */
    private fun reloadUser() {
        viewModelScope.launch {
            try {
                val response = remoteTripRepository.getUser()
                authorizationManager.setUser(response.toAppModel())
            } catch (e: IOException) {
                sendCommand(Command.NetworkError(e))
            } catch (e: JsonDataException) {
                Timber.tag(this@ProfileViewModel.TAG).e(e)
            }
        }
    }

    /**
     * Wraps two sequential loads in isLoading. Each load catches its own IOException, so a
     * notifications failure does not skip the hall of fame and the flag still returns to false.
     * With overlapping calls, the first to finish clears the flag.
     */
    fun loadRemoteData() {
        viewModelScope.launch {
            state.updateCo { copy(isLoading = true) }
            loadNotifications()
            loadHallOfFame()
            state.updateCo { copy(isLoading = false) }
        }
    }

    private suspend fun loadNotifications() {
        try {
            val list = remoteTripRepository.getNotificationList()
            // On success the list goes into state via notificationsLoaded; on IOException the
            // error goes in via notificationsError.
            state.updateCo { notificationsLoaded(list) }
        } catch (e: IOException) {
            state.updateCo { notificationsError(e) }
        }
    }

    private suspend fun loadHallOfFame() {
        try {
            val hallOfFame = remoteTripRepository.getHallOfFame()
            // Same pattern as loadNotifications, so a hall-of-fame failure is kept in state rather
            // than sent as a command.
            state.updateCo { hallOfFameLoaded(hallOfFame) }
        } catch (e: IOException) {
            state.updateCo { hallOfFameError(e) }
        }
    }
}
