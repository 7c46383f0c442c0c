/*
 * Adds a public setter to ConsumableLiveData that pushes a value straight into the wrapped
 * LiveData.
 */
package cz.ixrelia.common.mvvm

class MutableConsumableLiveData<T> : ConsumableLiveData<T>() {

    fun setValue(value: T) {
        liveData.value = value
    }

}
