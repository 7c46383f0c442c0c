/*
 * Wraps a LiveData so each non-null value can be consumed: when the observer's callback returns
 * true, the value is reset to null.
 */
package cz.ixrelia.common.mvvm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class ConsumableLiveData<T> {

    protected val liveData = MutableLiveData<T>()

    fun observe(owner: LifecycleOwner, callback: (T) -> Boolean) {
        liveData.observe(owner, Observer {
            if (it != null && callback(it))
                liveData.value = null
        })
    }
}
