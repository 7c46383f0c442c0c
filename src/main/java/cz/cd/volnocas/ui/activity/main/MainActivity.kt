/*
 * Runs the app's top-level screen: launch and new intents are turned into app intents and sent as
 * events to a view model, and the commands it sends back drive navigation between root
 * destinations, an offline-labels retry dialog and the forwarding of intents to the current root
 * fragment. Back presses go first to the current root fragment, then to the primary fragment of
 * the nav host nested inside it, and only then to the default handling. An intent that arrives
 * while no root fragment exists is held and delivered after the next navigation is committed.
 */
package cz.cd.volnocas.ui.activity.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.OnHandleBackPressed
import cz.cd.volnocas.arch.binder.ActivityViewBinder
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.common.extension.view.findNavHost
import cz.cd.volnocas.common.extension.view.primaryNavHost
import cz.cd.volnocas.common.view.HasNewIntentListener
import cz.cd.volnocas.domain.manager.ImplicitActionManager
import cz.cd.volnocas.domain.manager.NotificationDataManager
import cz.cd.volnocas.ui.activity.main.MainViewModel.Command.LabelsNotLoaded
import cz.cd.volnocas.ui.activity.main.MainViewModel.Command.Navigation
import cz.cd.volnocas.ui.activity.main.MainViewModel.Command.OnChildNewIntent
import cz.cd.volnocas.ui.fragment.catalog.root.CatalogRootFragmentArgs
import cz.cd.volnocas.ui.fragment.journey.root.JourneyRootFragmentArgs
import cz.ixrelia.common.extension.TAG
import dagger.android.AndroidInjection
import javax.inject.Inject
import org.jetbrains.anko.alert
import timber.log.Timber

class MainActivity : AppCompatActivity() {
    companion object {
        const val ARG_NOTIFICATION_TITLE = "ARG_NOTIFICATION_TITLE"
        const val ARG_NOTIFICATION_SUBTITLE = "ARG_NOTIFICATION_SUBTITLE"
        const val ARG_IS_NOTIFICATION = "ARG_IS_NOTIFICATION"

        /**
         * Every data entry of the push message is copied as a string extra, then the flag, title
         * and body are added; title and body are null when the message has no notification
         * payload.
         */
        fun newNotificationIntent(
                context: Context,
                message: RemoteMessage,
        ): Intent = Intent(context, MainActivity::class.java).also { intent ->
            for ((key, value) in message.data) {
                intent.putExtra(key, value)
            }
            intent.putExtra(ARG_IS_NOTIFICATION, true)
            intent.putExtra(ARG_NOTIFICATION_TITLE, message.notification?.title)
            intent.putExtra(ARG_NOTIFICATION_SUBTITLE, message.notification?.body)

            // Unique action keeps each notification intent distinct
            intent.action = System.currentTimeMillis().toString()
        }
    }

    /**
     * Set by onInject while AndroidInjection.inject runs in onCreate; reading it before then
     * throws.
     */
    private lateinit var notificationDataManager: NotificationDataManager

    private val binder: ActivityViewBinder<MainViewModel, MainState, MainViewModel.Command> = bind(
            MainViewModel::class,
            { liveData, eventProcessor -> MainUI(liveData, eventProcessor) },
            ::onCommand
    )

    private val navController
        get() = findNavController(R.id.navHost)

    /**
     * Holds a child intent that arrived while no root fragment existed, until processPendingIntent
     * delivers and clears it.
     */
    private var pendingIntent: Intent? = null

    @Inject
    fun onInject(notificationDataManager: NotificationDataManager) {
        this.notificationDataManager = notificationDataManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate and before notificationDataManager is read
        // below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // A zero interval lets every fetch go to the server instead of reusing cached values.
            minimumFetchIntervalInSeconds = 0
        }
        remoteConfig.setConfigSettingsAsync(configSettings)

        binder.setContentView()

        // A null launch intent reaches Start as null.
        val intent = this.intent?.let {
            ImplicitActionManager.createIntentFromSystemIntent(
                    context = this,
                    intent = it,
                    notificationDataManager = notificationDataManager,
            )
        }
        binder.sendEvent(Event.Start(intent))
    }

    override fun onBackPressed() {
        // Nested handlers and the nav controller get the back press first; the default handling
        // runs only when none of them consumed it.
        if (!onSupportNavigateUp()) {
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val newIntent = ImplicitActionManager.createIntentFromSystemIntent(
                context = this,
                intent = intent,
                notificationDataManager = notificationDataManager,
                intentType = ImplicitActionManager.IntentType.ON_NEW_INTENT,
        )
        binder.sendEvent(Event.OnNewIntent(newIntent))
    }

    override fun onSupportNavigateUp(): Boolean {
        // Short-circuits, so the nav controller navigates up only when neither fragment handled
        // the event.
        return navigateUpSecondaryNavController() || super.onSupportNavigateUp()
    }

    private fun getCurrentRootFragment(): Fragment? {
        return primaryNavHost?.childFragmentManager?.primaryNavigationFragment
    }

    private fun navigateUpSecondaryNavController(): Boolean {
        // The primary fragment of the top-level nav host gets the first chance to consume back.
        if ((getCurrentRootFragment() as? OnHandleBackPressed)?.onBackPressed() == true) {
            return true
        }

        // Despite its name, this holds the primary fragment of the nav host nested in the root
        // fragment; any missing link returns false.
        val navController = getCurrentRootFragment()
                ?.childFragmentManager
                ?.findNavHost()
                ?.childFragmentManager
                ?.primaryNavigationFragment
                ?: return false

        return (navController as? OnHandleBackPressed)?.onBackPressed() == true
    }

    private fun onCommand(command: MainViewModel.Command) {
        when (command) {
            is Navigation -> onNavigate(command)
            is LabelsNotLoaded -> alert(
                    messageResource = R.string.splash_screen_labels_error_offline_message,
            ) {
                negativeButton(android.R.string.cancel) {
                    finish()
                }
                positiveButton(R.string.splash_screen_labels_error_offline_retry) {
                    retry()
                }
                // The dialog cannot be dismissed, so the user must pick cancel, which finishes the
                // activity, or retry, which sends Retry.
                isCancelable = false
            }.show().unit()
            is OnChildNewIntent -> passChildIntent(command.intent)
        }
    }

    private fun onNavigate(navigationCommand: MainViewModel.Command.Navigation) {
        val (destinationId, bundle) = when (navigationCommand) {
            is Navigation.Journey -> R.id.journeyRootFragment to JourneyRootFragmentArgs(
                    implicitAction = navigationCommand.implicitAction,
            ).toBundle()
            is Navigation.Catalog -> R.id.catalogRootFragment to CatalogRootFragmentArgs(
                    implicitAction = navigationCommand.implicitAction,
            ).toBundle()
            // Intro takes no arguments, so it gets an empty bundle.
            Navigation.Intro -> R.id.introFragment to bundleOf()
            is Navigation.ShowNotificationDialog -> {
                AlertDialog.Builder(this)
                        .setTitle(navigationCommand.title)
                        .setMessage(navigationCommand.message)
                        .setPositiveButton(R.string.general_ok) { _, _ -> }
                        .show()
                // The dialog shows over the current screen, and returning here skips navigation
                // and leaves any pending intent in place.
                return
            }
        }

        val currentDestination = navController.currentDestination
        // Navigating to the current destination is only logged; navigation still goes ahead.
        if (currentDestination?.id == destinationId) {
            Timber.tag(TAG)
                    .e("Should not navigate from to same location $destinationId")
        }
        navController.navigate(
                destinationId,
                bundle,
                navOptions {
                    launchSingleTop = true
                    // Popping up to and including nav_main clears the back stack, so the new root
                    // becomes its only entry.
                    popUpTo(R.id.nav_main) {
                        inclusive = true
                    }
                })

        // Committing the transactions now makes getCurrentRootFragment in processPendingIntent
        // return the new root rather than the old one.
        primaryNavHost?.apply { childFragmentManager.executePendingTransactions() }
        processPendingIntent()
    }

    private fun passChildIntent(intent: Intent) {
        // If a root exists but is not a HasNewIntentListener, the intent is dropped rather than
        // stored.
        if (getCurrentRootFragment() != null) {
            (getCurrentRootFragment() as? HasNewIntentListener)?.onNewIntent(intent)
        } else {
            pendingIntent = intent
        }
    }

    private fun processPendingIntent() {
        pendingIntent?.let { pendingIntent ->
            (getCurrentRootFragment() as? HasNewIntentListener)?.onNewIntent(pendingIntent)
            // The activity's own intent is cleared along with the pending one once it has been
            // delivered.
            setIntent(null)
            this.pendingIntent = null
        }
    }

    private fun retry() {
        binder.sendEvent(Event.Retry)
    }

    sealed class Event {
        data class Start(val intent: Intent?) : Event()
        data class OnNewIntent(val intent: Intent) : Event()
        object Retry : Event()
    }
}
