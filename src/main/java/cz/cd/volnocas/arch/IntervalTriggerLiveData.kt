/*
 * Drives a periodic value from the main looper. onActive runs the tick once, which sets value and
 * then reposts itself after interval ms, and onInactive removes the pending tick so the loop
 * stops.
 */
package cz.cd.volnocas.arch

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData

/**
 * While observed, emits the [trigger]'s value at once and then every [interval] ms on the main
 * thread; without observers it does not tick.
 */
class IntervalTriggerLiveData<T>(
    private val interval: Long,
    private val trigger: () -> T
) : LiveData<T>() {

    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            value = trigger()
            handler.postDelayed(this, interval)
        }
    }

    override fun onActive() = tick.run()

    override fun onInactive() = handler.removeCallbacks(tick)
}
