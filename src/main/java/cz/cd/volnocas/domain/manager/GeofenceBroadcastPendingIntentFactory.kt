/*
 * Makes the PendingIntent that delivers geofence events to GeofenceBroadcastReceiver, using a
 * fixed request code so repeated calls refer to the same intent.
 */
package cz.cd.volnocas.domain.manager

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import cz.cd.volnocas.domain.broadcast.receiver.GeofenceBroadcastReceiver
import javax.inject.Inject

class GeofenceBroadcastPendingIntentFactory @Inject constructor(
    private val context: Context
) {

    fun create(): PendingIntent {
        val intent = Intent(context, GeofenceBroadcastReceiver::class.java)
        val flags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        return PendingIntent.getBroadcast(
            context, serviceRequestCode, intent, flags
        )
    }

    companion object {
        const val serviceRequestCode = 301
    }
}
