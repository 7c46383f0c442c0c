/*
 * Applies each received Boolean to the wrapped switch's checked state, overwriting the current
 * one.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

import androidx.appcompat.widget.SwitchCompat

internal class SwitchCheckedSetter(private val appSwitch: SwitchCompat) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        appSwitch.isChecked = value
    }

}
