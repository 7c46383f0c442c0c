/*
 * Factory binds the app's LocalBroadcastManager to a caller's IntentFilter. Each LiveData owns one
 * receiver: onActive registers it when the first observer becomes active, and onInactive removes
 * it after the last one leaves. While registered, the receiver pushes every matching Intent into
 * value.
 */
package cz.cd.volnocas.domain.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import javax.inject.Inject

/**
 * Intents sent through LocalBroadcastManager that match the filter, received only while observed.
 */
class LocalBroadcastLiveData private constructor(
    private val broadcastManager: LocalBroadcastManager,
    private val filter: IntentFilter
) : LiveData<Intent?>() {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Local broadcasts are delivered on the main thread, which the value setter requires.
            // Each match replaces the previous value, and the value stays null until the first
            // match.
            value = intent
        }
    }

    override fun onActive() = broadcastManager.registerReceiver(receiver, filter)

    /**
     * onActive and onInactive alternate, so each unregister pairs with an earlier register of the
     * same receiver.
     */
    override fun onInactive() = broadcastManager.unregisterReceiver(receiver)

    class Factory @Inject constructor(private val context: Context) {
        fun create(filter: IntentFilter): LiveData<Intent?> =
            LocalBroadcastLiveData(LocalBroadcastManager.getInstance(context), filter)
    }
}
