/*
 * Wires the skip switch to the visited-stop state: its visibility follows the last-skipped flag,
 * its checked state follows isSkipped, and user toggles go back to the UI as Skip events.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.visited

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.component.StateViewComponent

internal class SkipSwitchSetup(
    private val scope: StateViewComponent<JourneyStopVisitedState>.ViewScope,
    private val ui: JourneyStopVisitedUI
) : (SwitchCompat) -> Unit {
    override fun invoke(switch: SwitchCompat) {
        switch.apply {
            id = R.id.buttonSkip
            thumbTintList =
                ContextCompat.getColorStateList(context, R.color.switch_color_blue)
        }
        scope.setVisibleBy(switch, LastSkippedStopSelector)
        scope.observe(SkipStateSelector, SkipSwitchChecked(switch))
        // Checked changes made by the observer also fire this listener when the value changes, so
        // a state update can echo back as a Skip event.
        switch.setOnCheckedChangeListener { _, isChecked ->
            ui.sendEvent(JourneyStopVisitedUI.Event.Skip(isChecked))
        }
    }
}
