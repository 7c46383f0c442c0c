/*
 * Drives the main screen. At creation it posts the push-notification token when notifications are
 * enabled in settings, and it forwards every intent from the named broadcast LiveData to child
 * screens. MainActivity events are routed to coroutines in viewModelScope, and each coroutine ends
 * by emitting commands through sendCommand. At start the first screen is chosen in this order:
 * intro, then an implicit action carried by the intent, then a journey in progress, then the
 * catalog once trip labels load. Empty labels give LabelsNotLoaded, and Retry forces a reload.
 */
package cz.cd.volnocas.ui.activity.main

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.iid.FirebaseInstanceId
import cz.cd.volnocas.arch.LazyLiveData
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.common.extension.gms.await
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.domain.manager.AnalyticsTracker
import cz.cd.volnocas.domain.manager.ImplicitActionManager
import cz.cd.volnocas.domain.manager.JourneyManager
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.repository.local.LocalTripRepository
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import cz.cd.volnocas.domain.storage.local.prefs.AppDataPrefsManager
import cz.cd.volnocas.domain.storage.local.prefs.SettingsPrefsManager
import cz.ixrelia.common.extension.TAG
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class MainViewModel @Inject constructor(
    private val localTripRepository: LocalTripRepository,
    private val remoteTripRepository: RemoteTripRepository,
    private val appDataPrefsManager: AppDataPrefsManager,
    private val settingsPrefsManager: SettingsPrefsManager,
    private val managerFactory: JourneyManager.Factory,
    private val analyticsTracker: AnalyticsTracker,
    @param:Named("trip_labels") private val tripLabelsLiveData: LazyLiveData<List<TripLabel>>,
    @param:Named("fcm_navigation") private val fcmNavigationBroadcastingLiveData: LiveData<Intent>
) : ReactiveViewModel<MainState, MainViewModel.Command>(MainState()) {

    init {
        viewModelScope.launch {
            // Only IOException is caught and logged here, so other failures from fetching or
            // posting the token are not handled in this block.
            try {
                if (settingsPrefsManager.shouldGetNotifications) {
                    val token = FirebaseInstanceId.getInstance().instanceId.await().token

                    remoteTripRepository.postFcmToken(token)
                }
            } catch (e: IOException) {
                Timber.tag(TAG).e("Could not pass the FCM token to API: ${e.message}")
            }
        }
        // Null emissions are ignored. Each intent becomes the same OnChildNewIntent command that
        // an OnNewIntent event produces.
        addSource(fcmNavigationBroadcastingLiveData) { it?.let { onNewIntent(it) } }
    }

    override fun onEvent(event: Any) {
        // Events that are not activity events fall through to the base class handling.
        if (event is MainActivity.Event) onActivityEvent(event) else super.onEvent(event)
    }

    private fun onActivityEvent(event: MainActivity.Event) = when (event) {
        is MainActivity.Event.Start -> viewModelScope.launch { onInit(event.intent) }
        is MainActivity.Event.Retry -> viewModelScope.launch { sendCommand(loadLabels(true)) }
        is MainActivity.Event.OnNewIntent -> viewModelScope.launch { onNewIntent(event.intent) }
    }.unit()

    private suspend fun onInit(intent: Intent?) {
        withContext(Dispatchers.IO) { runInitTasks() }

        val implicitActionManager = ImplicitActionManager(intent)

        // The first matching branch wins. A user who has not passed the intro gets Intro even when
        // the intent carries a journey action.
        val command = when {
            !appDataPrefsManager.isIntroPassed -> {
                // Labels are refreshed while the intro shows, although no catalog command is sent
                // on this path.
                tripLabelsLiveData.forceUpdate()
                Command.Navigation.Intro
            }
            implicitActionManager.hasAnyAction() -> implicitActionManager.getCommandFromAction()
            isJourneyInProgress() -> Command.Navigation.Journey()
            else -> loadLabels(forceUpdate = false)
        }

        sendCommand(command)

        // This is sent after the navigation command, so the screen chosen above can also receive
        // the starting intent.
        intent?.let { sendCommand(Command.OnChildNewIntent(it)) }

        if (intent?.getBooleanExtra("ARG_IS_NOTIFICATION", false) == true) {
            // If either the title or the subtitle extra is missing, neither the analytics event
            // nor the dialog happens.
            val title = intent.getStringExtra("ARG_NOTIFICATION_TITLE") ?: return
            val subtitle = intent.getStringExtra("ARG_NOTIFICATION_SUBTITLE") ?: return

            analyticsTracker.onNotificationClicked(title, subtitle)

            sendCommand(Command.Navigation.ShowNotificationDialog(title, subtitle))
        }
    }

    /**
     * Only the first action is used. Callers check hasAnyAction first, and an action that is
     * neither journey nor catalog throws.
     */
    private suspend fun ImplicitActionManager.getCommandFromAction(): Command = getActionAt(0).let { action ->
        when {
            action.isJourney -> Command.Navigation.Journey(implicitAction)
            action.isCatalog -> loadLabels(false, implicitAction)
            else -> error("passed hasAnyAction yet unhandled action '${action?.value}'")
        }
    }

    private fun onNewIntent(intent: Intent) = sendCommand(Command.OnChildNewIntent(intent))

    private suspend fun loadLabels(
        forceUpdate: Boolean = false,
        implicitAction: String? = null
    ): Command = when {
        // A forced update starts a refresh and then suspends until the lazy data delivers a list.
        forceUpdate -> tripLabelsLiveData.forceUpdate().let { tripLabelsLiveData.await() }
        else -> tripLabelsLiveData.await()
    }.let {
        // An empty list means no labels are available, and the activity's Retry event answers this
        // by forcing a reload.
        if (it.isEmpty()) Command.LabelsNotLoaded else Command.Navigation.Catalog(implicitAction)
    }

    private suspend fun isJourneyInProgress() = localTripRepository.isAnyJourneyInProgress()

    private suspend fun runInitTasks() {

    }

    /**
     * Commands sent to the activity. Navigation subclasses select a screen, and OnChildNewIntent
     * passes an intent on to it.
     */
    sealed class Command {
        object LabelsNotLoaded : Command()

        data class OnChildNewIntent(val intent: Intent) : Command()

        sealed class Navigation : Command() {
            data class Catalog(val implicitAction: String? = null) : Navigation()
            data class Journey(val implicitAction: String? = null) : Navigation()
            object Intro : Navigation()
            data class ShowNotificationDialog(val title: String, val message: String) : Navigation()
        }
    }
}
