/*
 * Copies the message text from state into the edit field.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import android.widget.EditText
import android.widget.TextView

class MessageTextWriter(private val editText: EditText) : (String) -> Unit {
    override fun invoke(it: String) {
        // Equal text is skipped so that text the user has just typed isn't set again.
        if (it != editText.text.toString()) {
            editText.setText(it, TextView.BufferType.EDITABLE)
        }
    }
}
