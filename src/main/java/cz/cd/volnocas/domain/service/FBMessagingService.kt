/*
 * Handles Firebase Cloud Messaging callbacks. Each incoming message is shown as a notification on
 * the "general" channel, and tapping it opens MainActivity with an intent built from that message.
 * When the token is refreshed, the current token is posted to the API, but only if the user has
 * notifications turned on in the settings. Dependencies arrive through onInject, which
 * AndroidInjection calls from onCreate, and both callbacks rely on these fields having been set
 * first.
 */
package cz.cd.volnocas.domain.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.lifecycle.MutableLiveData
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import cz.cd.volnocas.R
import cz.cd.volnocas.common.extension.gms.await
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import cz.cd.volnocas.domain.storage.local.prefs.SettingsPrefsManager
import cz.cd.volnocas.ui.activity.main.MainActivity
import cz.ixrelia.common.extension.TAG
import dagger.android.AndroidInjection
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import javax.inject.Named
import kotlin.random.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class FBMessagingService : FirebaseMessagingService() {

    /**
     * Drawn anew on every read, so each message handled by the same instance gets its own id and
     * keeps the previous notification.
     */
    private val notificationId: Int
        get() = Random.nextInt()

    /**
     * These are assigned only by onInject. Reading any of them before injection runs in onCreate
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var fcmNavigationBroadcastingLiveData: MutableLiveData<Intent>
    private lateinit var remoteTripRepository: RemoteTripRepository
    private lateinit var settingsPrefsManager: SettingsPrefsManager

    @Inject
    fun onInject(
        @Named("fcm_navigation")
        fcmNavigationBroadcastingLiveData: MutableLiveData<Intent>,
        remoteTripRepository: RemoteTripRepository,
        settingsPrefsManager: SettingsPrefsManager
    ) {
        this.fcmNavigationBroadcastingLiveData = fcmNavigationBroadcastingLiveData
        this.remoteTripRepository = remoteTripRepository
        this.settingsPrefsManager = settingsPrefsManager
    }

    override fun onCreate() {
        super.onCreate()

        // Injection runs after super.onCreate and before Firebase delivers any callback, so the
        // lateinit fields are ready by then.
        AndroidInjection.inject(this)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Title and text are set only when the message carries a notification payload. A data-only
        // message still posts a notification, but with no title or text.
        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, "general")
            .also {
                message.notification?.title?.let { title ->
                    it.setContentTitle(title)
                }

                message.notification?.body?.let { body ->
                    it.setContentText(body)
                }
            }
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_notification)
            .setSound(defaultSoundUri)
            .setOngoing(false)
            .setChannelId("general")
            .setContentIntent(getGoToActivityPendingIntent(message))

        val notification: Notification = notificationBuilder.build()

        val notificationManager: NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        notificationManager.notify(notificationId, notification)
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)

        // The coroutine is launched in GlobalScope, so it is not cancelled when the service is
        // destroyed. Only IOException is caught, and any other failure escapes the coroutine.
        GlobalScope.launch {
            try {
                if (!settingsPrefsManager.shouldGetNotifications) {
                    return@launch
                }

                // The token is fetched again by awaiting the Firebase instance-id task, rather
                // than taken from newToken.
                remoteTripRepository.postFcmToken(FirebaseInstanceId.getInstance().instanceId.await().token)
            }
            catch (e: IOException) {
                Timber.tag(TAG).e("Could not pass the new FCM token to API: ${e.message}")
            }
        }
    }

    private fun getGoToActivityPendingIntent(message: RemoteMessage): PendingIntent {
        // On Android 12 and later the intent is made immutable. On older versions,
        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent that already
        // exists.
        val mutabilityFlag: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        }
        else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        return PendingIntent
            .getActivity(
                this.applicationContext,
                UUID.randomUUID().mostSignificantBits.toInt(),
                MainActivity.newNotificationIntent(this.applicationContext, message),
                mutabilityFlag
            )
    }
}
