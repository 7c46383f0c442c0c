/*
 * Lets subclasses implement only afterTextChanged, because both other TextWatcher callbacks are
 * fixed as no-ops.
 */
package cz.ixrelia.common.listener

import android.text.TextWatcher

/**
 * TextWatcher for listeners that only care about the text after a change.
 */
abstract class AfterTextChangedListener : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
