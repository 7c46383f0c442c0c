/*
 * Copies an observed Boolean into a switch's checked state, overwriting whatever the user last
 * set.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.visited

import androidx.appcompat.widget.SwitchCompat

class SkipSwitchChecked(private val switch: SwitchCompat) : (Boolean) -> Unit {
    override fun invoke(data: Boolean) {
        switch.isChecked = data
    }

}
