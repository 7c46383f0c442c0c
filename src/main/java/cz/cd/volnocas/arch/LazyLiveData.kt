/*
 * Loads on the main dispatcher in a global scope. onActive starts a load only when none has run
 * yet, each forceUpdate replaces the kept Deferred, and the loaded value is set as value before
 * that Deferred completes.
 */
package cz.cd.volnocas.arch

import androidx.lifecycle.LiveData
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * LiveData that runs its [loader] on the first observation (or [await]) and keeps the result;
 * [forceUpdate] starts a fresh load, which a following [await] waits for.
 */
class LazyLiveData<T>(private val loader: suspend () -> T) : LiveData<T>() {

    private var load: Deferred<T>? = null

    override fun onActive() {
        if (load == null) forceUpdate()
    }

    fun forceUpdate(): Deferred<T> = GlobalScope.async(Dispatchers.Main) {
        loader().also { value = it }
    }.also { load = it }

    suspend fun await(): T = (load ?: forceUpdate()).await()
}
