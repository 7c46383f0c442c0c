/*
 * Holds a state value and publishes it through a StateLiveData, a MediatorLiveData that never
 * returns null. Each update applies a transform to the cached value and then pushes the result to
 * observers. The coroutine versions switch to the main dispatcher first. Subclasses register
 * LiveData sources whose emissions either reshape the state or run a plain callback.
 */
package cz.cd.volnocas.arch.dataflow

import androidx.lifecycle.LiveData
import cz.cd.volnocas.common.RecursiveLock
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private val singleDispatcher: ExecutorCoroutineDispatcher =
    Executors.newSingleThreadExecutor().asCoroutineDispatcher()

open class StateHolder<T : Any>(initialState: T) {

    private var lock = RecursiveLock()

    private val state: StateLiveData<T> =
        StateLiveData(initialState)
    // Cached copy of the state, read from the LiveData once at construction; every update starts
    // from this value.
    private var stateValue: T = state.value

    val liveData: LiveData<T>
        get() = state

    // The setter changes only the cached value, so observers see it only after the next update
    // pushes it.
    var value: T
        get() = stateValue
        set(value) { stateValue = value }

    protected open fun update(block: T.() -> T) = internalUpdate(block)

    private fun internalUpdate(block: T.() -> T) {
        stateValue = stateValue.block()
        // Setting the LiveData value directly works only on the main thread.
        state.value = stateValue
    }

    protected open suspend fun updateCo(block: T.() -> T) = internalUpdateCo(block)

    suspend fun internalUpdateCo(block: T.() -> T) {
        // Moves the update to the main thread so the LiveData assignment is allowed.
        withContext(Dispatchers.Main) {
            suspendCoroutine<Unit> {
                internalUpdate(block)
                it.resume(Unit)
            }
        }
    }

    protected open fun <S> addStateSource(liveData: LiveData<S>, observer: T.(S) -> T) {
        // MediatorLiveData rejects the same source added again with a different observer, so any
        // earlier registration is dropped first.
        state.removeSource(liveData)
        state.addSource(liveData) {
            internalUpdate { observer(this, it) }
        }
    }

    protected open fun <S> addSource(liveData: LiveData<S>, observer: (S) -> Unit) {
        state.removeSource(liveData)
        state.addSource(liveData) {
            observer(it)
        }
    }

    protected open suspend fun <S> addStateSourceCo(liveData: LiveData<S>, observer: T.(S) -> T) {
        state.removeSource(liveData)
        state.addSource(liveData) {
            // Each emission launches its own coroutine on Main, so the state changes after this
            // callback returns rather than inside it.
            GlobalScope.launch(Dispatchers.Main) {
                internalUpdateCo { observer(this, it) }
            }
        }
    }

}
