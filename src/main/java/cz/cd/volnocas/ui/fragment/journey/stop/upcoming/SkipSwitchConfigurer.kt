/*
 * Sets up the skip switch: it gives the switch the buttonSkip id and a red thumb tint, shows it
 * only for the next stop, keeps its checked state in step with isToBeSkipped, and forwards the
 * user's toggles as Skip events.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.component.StateViewComponent

internal class SkipSwitchConfigurer(
    private val scope: StateViewComponent<JourneyStopUpcomingState>.ViewScope,
    private val ui: JourneyStopUpcomingUI
) : (SwitchCompat) -> Unit {
    override fun invoke(appSwitch: SwitchCompat) {
        appSwitch.setId(R.id.buttonSkip)
        appSwitch.setThumbTintList(ContextCompat.getColorStateList(appSwitch.context, R.color.switch_color_red))
        scope.setVisibleBy(appSwitch, NextStopPredicate)
        scope.observe(ToBeSkippedSelector, SwitchCheckedSetter(appSwitch))
        // Setting isChecked in code also triggers this listener when the value changes.
        appSwitch.setOnCheckedChangeListener { _, isChecked ->
            ui.sendEvent(JourneyStopUpcomingUI.Event.Skip(isChecked))
        }
    }
}
