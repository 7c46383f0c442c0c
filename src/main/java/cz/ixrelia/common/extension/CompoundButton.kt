package cz.ixrelia.common.extension

import android.widget.CompoundButton

/**
 * Clear error message on this [CompoundButton]
 * @see setError
 */
public fun CompoundButton.clearError(): Unit = setError(null)

/**
 * Replaces any listener already set; only checking clears the error, and unchecking leaves it as
 * is.
 */
public fun CompoundButton.setRemoveErrorOnChecked(): Unit = setOnCheckedChangeListener { compoundButton, isChecked ->
    if (isChecked) {
        compoundButton.clearError()
    }
}
