/*
 * Mirrors a Boolean into a CheckBox, writing isChecked only when the value actually differs.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import android.widget.CheckBox

internal class CheckBoxBinder(private val checkBox: CheckBox) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        if (checked != checkBox.isChecked) {
            checkBox.isChecked = checked
        }
    }
}
