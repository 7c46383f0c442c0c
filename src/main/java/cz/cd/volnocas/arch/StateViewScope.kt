/*
 * Binds Android views to a state held in LiveData, scoped to the view lifecycle of the Anko
 * context's owner. Each emitted state first goes to the inner DiffObservers with the previous and
 * new value. It is then stored in one shared StateChangeObserver, and every registered view
 * callback is run against it. The observe overloads, watchMore and the view properties all
 * register callbacks through observeChanges. A callback added after the first state arrives runs
 * at once, so the order of binding and emission does not matter.
 */
package cz.cd.volnocas.arch

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import cz.cd.volnocas.arch.observer.change.IStateChangeObserver
import cz.cd.volnocas.arch.observer.change.StateChangeObserver
import cz.cd.volnocas.common.extension.view.viewLifecycleOwner
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.internals.AnkoInternals

@Suppress("UNUSED")
abstract class StateViewScope<State : Any> constructor(context: AnkoContext<LifecycleOwner>,
                                                 private val stateLiveData: LiveData<State>,
                                                 innerObservers: List<DiffObserver<State>>) : BaseViewScope<LifecycleOwner>(context) {

    /**
     * Registered binding callbacks, kept for the scope's lifetime; each one runs on every emission
     * after it was added.
     */
    private val viewObservers: MutableList<(IStateChangeObserver<State>) -> Unit> = mutableListOf()
    /**
     * One instance shared by all callbacks, holding the latest state that updateState received.
     */
    private val stateObserver: StateChangeObserver<State> = StateChangeObserver()

    init {
        // Captured by the observer lambda, so the first emission reaches inner observers as (null,
        // first) and later ones as (old, new).
        var prevValue: State? = null
        stateLiveData.observe(context.owner.viewLifecycleOwner, { newState ->
            innerObservers.forEach { observer ->
                observer.onChange(prevValue, newState)
            }
            // Updated only after the inner observers run, so they receive the old value rather
            // than the new one.
            prevValue = newState
            stateObserver.updateState(newState)
            // Iterate over a copy so callbacks may register further observers
            viewObservers.toList().forEach { observer ->
                observer(stateObserver)
            }
        })
    }

    /* PRIVATE METHODS */
    private fun observeChanges(callback: (IStateChangeObserver<State>) -> Unit) {
        viewObservers.add(callback)
        // Replays the current state to a late binding so it renders without waiting for the next
        // emission.
        if (stateObserver.initialized) {
            callback(stateObserver)
        }
    }

    /* ---------------- */
    /* PUBLIC METHODS */
    /* ---------------- */
    fun <T, R> withStateValue(ob: (State) -> T,
                              block: (T) -> R): R {
        // Reads the current value synchronously, so the LiveData must already hold a value, or the
        // !! throws.
        val value = stateLiveData.value!!
        return block(ob(value))
    }

    // region observe-only one value
    fun <V1> observe(valueObserver1: (State) -> V1,
                     block: (V1) -> Unit) {
        // Each overload wraps its delegate call in a callback, so the binding is applied on every
        // later state and at once if a state already exists.
        observeChanges { it.observe(valueObserver1, block) }
    }

    // region observe two values
    fun <V1, V2> observe(valueObserver1: (State) -> V1,
                         valueObserver2: (State) -> V2,
                         block: (V1, V2) -> Unit) {
        observeChanges { it.observe(valueObserver1, valueObserver2, block) }
    }

    // region observe three values
    fun <V1, V2, V3> observe(valueObserver1: (State) -> V1,
                             valueObserver2: (State) -> V2,
                             valueObserver3: (State) -> V3,
                             block: (V1, V2, V3) -> Unit)
            = observeChanges { it.observe(valueObserver1, valueObserver2, valueObserver3, block) }

    // region observe four values
    fun <V1, V2, V3, V4> observe(valueObserver1: (State) -> V1,
                                 valueObserver2: (State) -> V2,
                                 valueObserver3: (State) -> V3,
                                 valueObserver4: (State) -> V4,
                                 block: (V1, V2, V3, V4) -> Unit) = observeChanges {
        it.observe(valueObserver1, valueObserver2, valueObserver3, valueObserver4, block)
    }

    // region observe five values
    fun <V1, V2, V3, V4, V5> observe(valueObserver1: (State) -> V1,
                                     valueObserver2: (State) -> V2,
                                     valueObserver3: (State) -> V3,
                                     valueObserver4: (State) -> V4,
                                     valueObserver5: (State) -> V5,
                                     block: (V1, V2, V3, V4, V5) -> Unit)
            = observeChanges {
        it.observe(
                valueObserver1,
                valueObserver2,
                valueObserver3,
                valueObserver4,
                valueObserver5,
                block
        )
    }

    /**
     * Passes the vararg selectors on with the spread operator; block is named because it follows a
     * vararg.
     */
    fun watchMore(vararg valueObservers: ((State) -> Any), block: (State) -> Unit)
            = observeChanges { it.watchMore(*valueObservers, block = block) }


    /*  ------------- */
    /*  VIEW PROPERTY */
    /*  ------------- */

    var View.isVisibleBy: ((State) -> Boolean)
        /**
         * DeprecationLevel.ERROR turns any read of this write-only property into a compile error.
         */
        @Deprecated(message = "Property does not have a getter", level = DeprecationLevel.ERROR) get() = AnkoInternals.noGetter()
        set(valueObserver) = observe(valueObserver) { visibility = if (it) View.VISIBLE else View.GONE }


    var TextView.textBy: ((State) -> CharSequence)
        @Deprecated(message = "Property does not have a getter", level = DeprecationLevel.ERROR) get() = AnkoInternals.noGetter()
        set(textObserver) = observe(textObserver) { text = it }

    /* The setters above, in the call forms the screens use */
    @JvmName("bindVisibleBy") fun View.setVisibleBy(valueObserver: (State) -> Boolean) { isVisibleBy = valueObserver }
    @JvmName("bindVisibleByOf") fun setVisibleBy(view: View, valueObserver: (State) -> Boolean) = view.setVisibleBy(valueObserver)
    @JvmName("bindTextBy") fun TextView.setTextBy(textObserver: (State) -> CharSequence) { textBy = textObserver }
    @JvmName("bindTextByOf") fun setTextBy(view: TextView, textObserver: (State) -> CharSequence) = view.setTextBy(textObserver)

    var TextView.visibleTextBy: ((State) -> CharSequence)
        @Deprecated(message = "Property does not have a getter", level = DeprecationLevel.ERROR) get() = AnkoInternals.noGetter()
        set(visibleTextObserver) = observe(visibleTextObserver) {
            text = it
            // An empty result such as "" hides the view and "abc" shows it, so the visibility
            // follows the text.
            visibility = if (it.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }


}
