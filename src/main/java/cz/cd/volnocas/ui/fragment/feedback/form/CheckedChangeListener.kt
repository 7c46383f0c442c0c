/*
 * Wraps a function as a CompoundButton checked-change listener, forwarding the button and its new
 * state and ignoring whatever the function returns.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import android.widget.CompoundButton

class CheckedChangeListener(
    private val function: (button: CompoundButton, isChecked: Boolean) -> Any?
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        function(button, isChecked)
    }
}
