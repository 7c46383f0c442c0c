/*
 * Pushes values to lifecycle-bound callbacks and keeps no latest value. Each callback is wrapped
 * in an ObserverWrapper registered on its owner's lifecycle. setValue hands every value to every
 * wrapper, which delivers it while the owner is at least STARTED and otherwise queues it for
 * later.
 */
package cz.cd.volnocas.arch.dataflow

import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

open class LiveDataPipeline<T : Any> {

    private val observers = SafeIterableMap<(T) -> Unit, ObserverWrapper>()

    fun observe(owner: LifecycleOwner, observer: (T) -> Unit) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        val wrapper = ObserverWrapper(owner, observer)
        // Keyed by the callback itself, so registering the same lambda again with the same owner
        // does nothing, while using another owner throws.
        val existing = observers.putIfAbsent(observer, wrapper)
        if (existing != null) {
            if (!existing.isAttachedToOwner(owner)) {
                throw IllegalStateException("Cannot add same observer with different lifecycle owner")
            }
            return
        }
        owner.lifecycle.addObserver(wrapper)
    }

    protected open fun setValue(value: T) {
        // SafeIterableMap tolerates removal during iteration, so a callback may remove an observer
        // while values are being dispatched.
        observers.forEach { it.value.setValue(value) }
    }

    fun removeObserver(observer: (T) -> Unit) {
        observers.remove(observer)?.detachObserver()
    }

    /** Queues values while the owner is not started and delivers them once it becomes active. */
    inner class ObserverWrapper(
        private val lifecycleOwner: LifecycleOwner,
        private val observer: (T) -> Unit
    ) : LifecycleEventObserver {

        private val pendingValues = mutableListOf<T>()

        fun setValue(value: T) {
            if (shouldBeActive()) {
                observer(value)
            } else {
                pendingValues.add(value)
            }
        }

        private fun shouldBeActive(): Boolean {
            return lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // Removes the entry from the map and detaches this wrapper from the lifecycle. Any
            // queued values are then never delivered.
            if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                removeObserver(observer)
            }
            if (shouldBeActive()) {
                // Example: values 1 and 2 set while the owner is CREATED are queued. On ON_START
                // they are delivered as 1, then 2, and the queue is cleared, so later events
                // deliver nothing twice.
                pendingValues.forEach { observer(it) }
                pendingValues.clear()
            }
        }

        fun isAttachedToOwner(owner: LifecycleOwner) = lifecycleOwner == owner

        internal fun detachObserver() {
            lifecycleOwner.lifecycle.removeObserver(this)
        }

    }
}
