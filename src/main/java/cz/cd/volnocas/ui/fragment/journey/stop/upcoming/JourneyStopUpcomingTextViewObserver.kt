/*
 * When handed a text view, subscribes its typeface to the trip type in state so the font follows
 * state changes; other views are ignored.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

import android.view.View
import android.widget.TextView

import cz.cd.volnocas.arch.component.StateViewComponent

internal class JourneyStopUpcomingTextViewObserver(
    private val scope: StateViewComponent<JourneyStopUpcomingState>.ViewScope,
    private val ui: JourneyStopUpcomingUI
) : (View) -> Unit {

    override fun invoke(view: View) {
        if (view !is TextView) return

        scope.observe(
            JourneyStopUpcomingTripTypeViewSelector,
            JourneyStopUpcomingTypefaceUpdater(view, ui, scope)
        )
    }
}
