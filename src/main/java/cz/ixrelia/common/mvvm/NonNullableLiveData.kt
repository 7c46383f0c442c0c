/*
 * LiveData whose getValue throws NullPointerException instead of returning null when no value is
 * held.
 */
package cz.ixrelia.common.mvvm

import androidx.lifecycle.LiveData

open class NonNullableLiveData<T> : LiveData<T>() {

    override fun getValue(): T {
        return super.getValue() ?: throw NullPointerException()
    }
}
