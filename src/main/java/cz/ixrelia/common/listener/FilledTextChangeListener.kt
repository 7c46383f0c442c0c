/*
 * Runs a callback after each edit that leaves non-blank text; null, empty or whitespace-only text
 * is ignored.
 */
package cz.ixrelia.common.listener

import android.text.Editable

class FilledTextChangeListener(private val onFilled: () -> Unit) : AfterTextChangedListener() {
    override fun afterTextChanged(text: Editable?) {
        if (!text.isNullOrBlank()) {
            onFilled.invoke()
        }
    }
}
