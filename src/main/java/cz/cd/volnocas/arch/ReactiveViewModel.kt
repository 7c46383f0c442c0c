package cz.cd.volnocas.arch

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cz.cd.volnocas.arch.dataflow.LiveDataPipeline
import cz.cd.volnocas.arch.dataflow.MutableLiveDataPipeline
import cz.cd.volnocas.arch.dataflow.MutableStateHolder
import cz.cd.volnocas.arch.observer.change.IStateChangeObserver
import cz.cd.volnocas.arch.observer.change.StateChangeObserver
import cz.ixrelia.common.extension.TAG

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Extension of ViewModel, which exposes method for event handling.
 * Subclasses process incoming events in [onEvent] and modify the state.
 * State is encapsulated inside [MutableStateHolder] container
 */
abstract class ReactiveViewModel<State: Any, Command: Any> constructor(
    initialState: State
) : ViewModel() {

    /**
     * Encapsulated container of MutableLiveData which act as a state holder
     */
    @PublishedApi
    internal val state = MutableStateHolder(initialState)

    private val _commandPipeline = MutableLiveDataPipeline<Command>()

    /**
     * External proxy for incoming events
     */
    val eventProcessor: EventProcessor
        get() = EventProcessor(::processEvent)

    /**
     * Exposed output channel
     */
    internal val commandPipeline: LiveDataPipeline<Command>
        get() = _commandPipeline

    /**
     * Wrapper of [MutableStateHolder.addStateSourceCo]
     */
    suspend fun <S> addStateSourceCo(liveData: LiveData<S>, observer: (State, S) -> State) {
        state.addStateSourceCo(liveData, observer)
    }

    /**
     * Wrapper of [MutableStateHolder.addStateSource]
     */
    protected fun <S> addStateSource(liveData: LiveData<S>, observer: (State, S) -> State) {
        state.addStateSource(liveData, observer)
    }

    /**
     * Wrapper of [MutableStateHolder.addSource]
     */
    protected fun <S> addSource(liveData: LiveData<S>, observer: (S) -> Unit) {
        state.addSource(liveData, observer)
    }

    /**
     * Extended function of [MutableStateHolder.addSource], which tracks state changes
     */
    protected fun <S : Any> addStateChangeSource(liveData: LiveData<S>, callback: (IStateChangeObserver<S>) -> Unit) {
        val observer = StateChangeObserver<S>()
        // A single StateChangeObserver is shared by every emission of this source, so the callback
        // sees each new value tracked against the ones before it.
        state.addSource(liveData) {
            observer.updateState(it)
            callback(observer)
        }
    }

    /**
     * External entry point of incoming events
     * Logs the event and passes it to [onEvent]
     */
    private fun processEvent(event: Any) {
        // Every event is logged before dispatch, including ones no subclass handles.
        Timber.tag(TAG).i("Incoming event: $event")
        onEvent(event)
    }

    /**
     * Internal entry point of incoming events
     */
    protected open fun onEvent(event: Any) {
        // Subclasses override this for the events they handle; anything that reaches this base
        // version is logged as an error and otherwise dropped.
        Timber.tag(TAG).e("Unhandled event: $event (${event.javaClass.`package`?.name})")
    }

    fun sendCommand(command: Command) {
        // Posting to the main dispatcher lets sendCommand be called from any thread, because
        // setValue on LiveData must run on the main thread; the command is delivered
        // asynchronously, after the current call returns.
        viewModelScope.launch(Dispatchers.Main) {
            _commandPipeline.setValue(command)
        }
    }
}
