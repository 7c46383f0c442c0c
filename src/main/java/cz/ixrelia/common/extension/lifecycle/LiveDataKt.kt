/*
 * Adds a LiveData extension that hands the next emitted value to the given observer, then
 * unsubscribes.
 */
package cz.ixrelia.common.extension.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(t: T) {
            observer.onChanged(t)
            // This removes the anonymous wrapper, which is the only registered observer; the
            // caller's observer was never registered.
            removeObserver(this)
        }
    })
}
