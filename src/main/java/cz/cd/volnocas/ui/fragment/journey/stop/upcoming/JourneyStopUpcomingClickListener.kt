/*
 * Wraps a lambda as a click listener; the lambda's return value is discarded.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

import android.view.View

class JourneyStopUpcomingClickListener(
    private val function: (View) -> Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        function.invoke(v)
    }
}
