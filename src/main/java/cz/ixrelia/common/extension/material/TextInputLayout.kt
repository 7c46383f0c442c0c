/*
 * Extensions that read a TextInputLayout's text through its EditText and clear its error. The
 * getters yield null when no EditText is attached.
 */
package cz.ixrelia.common.extension.material

import android.text.Editable

import com.google.android.material.textfield.TextInputLayout

import cz.ixrelia.common.listener.FilledTextChangeListener

val TextInputLayout.text: Editable? get() = editText?.text

val TextInputLayout.value: String? get() = text?.toString()

/**
 * Null becomes empty before trimming, so the result is never null.
 */
val TextInputLayout.valueOrEmpty: String get() = value.orEmpty().trim()

fun TextInputLayout.isBlank() = value.isNullOrBlank()

fun TextInputLayout.clearError() {
    error = null
    isErrorEnabled = false
}

/**
 * Does nothing if the layout has no EditText.
 */
fun TextInputLayout.addRemoveErrorOfFillListener() {
    editText?.addTextChangedListener(FilledTextChangeListener { clearError() })
}
