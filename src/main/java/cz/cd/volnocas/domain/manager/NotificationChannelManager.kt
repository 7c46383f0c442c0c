/*
 * Registers the app's two notification channels with the system on Android 8.0 and later, so
 * notifications posted with either id constant land in the matching channel. createAllChannels is
 * the entry point and runs both private builders. Each builder does nothing on older versions and
 * skips silently when the NotificationManager service is unavailable.
 */
package cz.cd.volnocas.domain.manager

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat
import cz.cd.volnocas.R

object NotificationChannelManager {

    /**
     * The system stores channels by id, so changing an id value creates a new channel instead of
     * renaming the existing one.
     */
    const val generalChannelId = "general"
    const val serviceChannelId = "service"

    private fun getNotificationManager(context: Context): NotificationManager? =
        ContextCompat.getSystemService(context, NotificationManager::class.java)

    fun createAllChannels(context: Context) {
        createGeneralChannel(context)
        createForegroundServiceChannel(context)
    }

    @TargetApi(26)
    private fun createGeneralChannel(context: Context) {
        // The runtime check keeps NotificationChannel from being used below API 26, where the
        // class does not exist; @TargetApi only quiets lint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = generalChannelId
            val channel = NotificationChannel(
                channelId,
                context.getString(R.string.notification_channel_general),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.apply {
                setShowBadge(true)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                description = context.getString(R.string.notification_channel_general_description)
            }
            // Creating a channel whose id already exists does not reset importance or other
            // settings the user changed.
            getNotificationManager(context)?.createNotificationChannel(channel)
        }
    }

    @TargetApi(26)
    private fun createForegroundServiceChannel(context: Context) {
        // Uses the same version guard as the general channel, but with low importance, so this
        // channel's notifications make no sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = serviceChannelId
            val channel = NotificationChannel(
                channelId,
                context.getString(R.string.notification_channel_service),
                NotificationManager.IMPORTANCE_LOW
            )
            channel.apply {
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                description = context.getString(R.string.notification_channel_service_description)
            }
            getNotificationManager(context)?.createNotificationChannel(channel)
        }
    }
}
