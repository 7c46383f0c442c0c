/*
 * Posts the journey's stop notifications through NotificationManagerCompat, using the injected
 * Context.
 */
package cz.cd.volnocas.domain.manager

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import javax.inject.Inject

class JourneyNotificationManager @Inject constructor(
    private val context: Context
) {

    /**
     * All stop notifications share one id, so a newly approached stop replaces the previous one.
     */
    fun postGeofenceNotification(notification: Notification) {
        NotificationManagerCompat.from(context).notify(geofenceNotificationId, notification)
    }

    private companion object {
        /**
         * Because the id is fixed, any other notification this app posts with id 301 is replaced
         * too.
         */
        const val geofenceNotificationId = 301
    }
}
