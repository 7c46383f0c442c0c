package cz.cd.volnocas.arch.dataflow

import androidx.lifecycle.MediatorLiveData

/**
 * LiveData class for holding the view state.
 */
internal class StateLiveData<T : Any>(defaultState: T) : MediatorLiveData<T>() {
    /**
     * Seeds the value so getValue never sees null.
     */
    init { value = defaultState }

    /**
     * Getter for the current live data holding a state
     *
     * @return State
     */
    override fun getValue(): T {
        // The init block always sets a non-null value, so this assertion holds.
        return super.getValue()!!
    }
}
