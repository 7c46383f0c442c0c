/*
 * Exposes StateHolder's state-changing methods as public. Each override only calls the superclass
 * version with the same arguments, so all behaviour stays in StateHolder and only visibility
 * changes.
 */
package cz.cd.volnocas.arch.dataflow

import androidx.lifecycle.LiveData

/**
 * Making methods public
 */
class MutableStateHolder<T : Any>(initialState: T) : StateHolder<T>(initialState) {

    public override fun update(block: T.() -> T) {
        super.update(block)
    }

    public override suspend fun updateCo(block: T.() -> T) {
        super.updateCo(block)
    }

    public override fun <S> addSource(liveData: LiveData<S>, observer: (S) -> Unit) {
        super.addSource(liveData, observer)
    }

    /**
     * The observer gets the current T and the source value S, and must return a T.
     */
    public override fun <S> addStateSource(liveData: LiveData<S>, observer: (T, S) -> T) {
        super.addStateSource(liveData, observer)
    }

    public override suspend fun <S> addStateSourceCo(liveData: LiveData<S>, observer: (T, S) -> T) {
        super.addStateSourceCo(liveData, observer)
    }
}
