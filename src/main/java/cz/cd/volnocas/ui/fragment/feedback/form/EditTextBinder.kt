/*
 * Writes a string into an EditText as editable text.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import android.widget.EditText
import android.widget.TextView

internal class EditTextBinder(private val editText: EditText) : (String) -> Unit {
    override fun invoke(text: String) {
        // Comparing first skips setText when the field already shows this text, so echoing the
        // user's own typing back does not replace it.
        if (text != editText.text.toString()) {
            editText.setText(text, TextView.BufferType.EDITABLE)
        }
    }
}
