/*
 * Handles geofence transition broadcasts by turning the first triggering geofence id into a
 * navigation action for a journey stop. On each broadcast it injects its dependencies and creates
 * the notification channels, then logs and drops events that carry an error. If the named
 * "navigate" LiveData has an active observer, the action goes through it. Otherwise a notification
 * is built whose tap opens the action intent on top of MainActivity's parent stack. That path
 * looks up the stop in the current journey's trip data on a coroutine, and goAsync keeps the
 * broadcast open until the lookup ends.
 */
package cz.cd.volnocas.domain.broadcast.receiver

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent

import cz.cd.volnocas.R
import cz.cd.volnocas.domain.manager.ImplicitActionManager
import cz.cd.volnocas.domain.manager.JourneyManager
import cz.cd.volnocas.domain.manager.JourneyNotificationManager
import cz.cd.volnocas.domain.manager.NavigationLogger
import cz.cd.volnocas.domain.manager.NotificationChannelManager
import cz.cd.volnocas.domain.model.GeofenceEvent
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData
import cz.cd.volnocas.ui.activity.main.MainActivity
import cz.ixrelia.common.extension.TAG

import dagger.android.AndroidInjection

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import timber.log.Timber

class GeofenceBroadcastReceiver : BroadcastReceiver() {
    /**
     * A SupervisorJob stops a failing launch from cancelling the scope's other coroutines. Work
     * runs on the main dispatcher.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(job + Dispatchers.Main)

    private lateinit var navigationLogger: NavigationLogger

    private lateinit var broadcastingLiveData: MutableLiveData<String>

    lateinit var journeyNotificationManager: JourneyNotificationManager

    lateinit var journeyManagerFactory: JourneyManager.Factory

    companion object {
        /**
         * One request code is shared by every geofence notification's PendingIntent. With
         * FLAG_UPDATE_CURRENT, a later stop updates the extras of the existing intent instead of
         * creating a second one.
         */
        const val notificationRequestCode = 1001
    }

    /**
     * Dagger calls this through AndroidInjection.inject in init. All four lateinit fields are set
     * here and must be set before onReceive reads any of them.
     */
    @Inject
    fun inject(
        navigationLogger: NavigationLogger,
        @Named("navigate") liveData: MutableLiveData<String>,
        journeyNotificationManager: JourneyNotificationManager,
        journeyManagerFactory: JourneyManager.Factory
    ) {
        this.navigationLogger = navigationLogger
        broadcastingLiveData = liveData
        this.journeyNotificationManager = journeyNotificationManager
        this.journeyManagerFactory = journeyManagerFactory
    }

    private fun init(context: Context) {
        // The system creates a receiver instance for each broadcast, so injection runs at the
        // start of every onReceive.
        AndroidInjection.inject(this, context)
        NotificationChannelManager.createAllChannels(context)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        init(context)

        val geofenceEvent = GeofencingEvent.fromIntent(intent)
        Timber.tag(TAG).i("Geofencing event triggered: $geofenceEvent")
        if (geofenceEvent.hasError()) {
            val errorMessage = getErrorString(geofenceEvent.errorCode)
            Timber.tag(TAG).e("Geofence event has error: $errorMessage")
            navigationLogger.logGeofenceError(errorMessage)
            return
        }

        val action = ImplicitActionManager.create {
            toJourney {
                // Only the first triggering geofence id is used, parsed as the stop id.
                // sendNotification parses the first geofence's requestId the same way.
                toStop(GeofenceEvent.fromGeofenceEvent(geofenceEvent).triggeringGeofenceIds.first().toInt())
            }
        }
        navigationLogger.logGeofenceEnter(geofenceEvent)
        // LiveData counts an observer as active only while its lifecycle is at least STARTED. So
        // this branch is taken when an observing screen is visible, and a notification is used
        // otherwise.
        if (broadcastingLiveData.hasActiveObservers()) {
            // Deliver the action to the active observer, then clear it so it is not replayed
            broadcastingLiveData.value = action
            broadcastingLiveData.value = null
        } else {
            sendNotification(context, geofenceEvent, action)
        }
    }

    private fun sendNotification(context: Context, geofencingEvent: GeofencingEvent, action: String) {
        val notificationIntent = ImplicitActionManager.createIntent(context, action)
        // From Android 12 a PendingIntent must declare mutability; FLAG_UPDATE_CURRENT makes an
        // existing intent with the same request code take this stop's extras.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val pending: PendingIntent = TaskStackBuilder.create(context)
            .addParentStack(MainActivity::class.java)
            .addNextIntentWithParentStack(notificationIntent)
            .getPendingIntent(
                notificationRequestCode,
                flags
            )!!

        // The stop lookup runs on the main dispatcher after onReceive has returned; goAsync keeps
        // the broadcast, and with it the process, alive until the lookup has ended.
        val pendingResult = goAsync()
        scope.launch {
            // With no triggering geofence, or a requestId that is not an integer, the coroutine
            // returns early and nothing is posted. The completion handler still finishes the
            // pending result.
            val geofence = geofencingEvent.triggeringGeofences.firstOrNull() ?: return@launch
            val geofenceId = geofence.requestId?.toIntOrNull() ?: return@launch
            val dbTripData = journeyManagerFactory.getJourneyManager().tripData
            // The stop is matched on stopId against the current journey's trip data. For example,
            // requestId "42" matches the stop whose stopId is 42, and if the trip has no such
            // stop, no notification is posted.
            val tripStop = dbTripData.stops.firstOrNull { it.stop.stopId == geofenceId }
            if (tripStop != null) {
                val notification = createNotification(context, tripStop, pending)
                journeyNotificationManager.postGeofenceNotification(notification)
            }
        }.invokeOnCompletion { pendingResult.finish() }
    }

    /**
     * Builds an auto-cancelling notification titled with the stop's name, using the default sound,
     * vibration and lights. Tapping it fires the given pending intent.
     */
    fun createNotification(context: Context, dbStop: DbTripStopData, pendingIntent: PendingIntent): Notification {
        val channelId = "general"
        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setColor(Color.RED)
            .setContentTitle(context.getString(R.string.geofence_enter_location_title, dbStop.stop.name))
            .setContentText(context.getString(R.string.geofence_enter_location_text))
            .setContentIntent(pendingIntent)
            .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
            .setAutoCancel(true)
            .build()
    }

    /**
     * Turns the three status codes listed here into readable text for the log and the navigation
     * logger. Any other code becomes "Unknown error."
     */
    private fun getErrorString(errorCode: Int): String {
        return when (errorCode) {
            GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE -> "GeoFence not available"
            GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES -> "Too many GeoFences"
            GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS -> "Too many pending intents"
            else -> "Unknown error."
        }
    }
}
