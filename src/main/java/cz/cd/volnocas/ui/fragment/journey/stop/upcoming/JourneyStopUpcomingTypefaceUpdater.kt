/*
 * Sets a text view's typeface from the UI for the given trip type; the cast assumes callers pass
 * only text views.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

import android.view.View
import android.widget.TextView

import cz.cd.volnocas.arch.component.StateViewComponent

internal class JourneyStopUpcomingTypefaceUpdater(
    private val view: View,
    private val ui: JourneyStopUpcomingUI,
    private val scope: StateViewComponent<JourneyStopUpcomingState>.ViewScope
) : (Int?) -> Unit {

    override fun invoke(tripType: Int?) {
        (view as TextView).typeface = ui.getProperTypeface(scope, tripType)
    }
}
