/*
 * Wraps a LiveData observer so the callback receives only non-null values; null emissions are
 * dropped.
 */
package cz.ixrelia.common.listener

import androidx.lifecycle.Observer

class NonNullableObserver<T>(private val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) =
        if (value != null) callback(value) else Unit
}
