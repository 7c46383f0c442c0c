package cz.cd.volnocas.common.extension.view

import android.os.SystemClock
import android.view.View

// Ignores clicks that come within defaultInterval ms of the last accepted one
class SafeClickListener(
    private var defaultInterval: Int = 500,
    private val onSafeClick: (View) -> Unit
) : View.OnClickListener {
    /**
     * Starting at zero lets the first click through, since elapsedRealtime is far past the
     * interval.
     */
    private var lastTimeClicked: Long = 0

    override fun onClick(v: View) {
        // With 500 ms, clicks at 0, 300 and 600 ms after an accepted click: 300 is dropped, 600
        // passes.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeClick(v)
    }
}
