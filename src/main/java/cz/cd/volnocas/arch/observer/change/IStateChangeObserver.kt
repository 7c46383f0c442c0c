package cz.cd.volnocas.arch.observer.change

/**
 * Each block receives the mapped values in the same order as the value observers passed to
 * observe.
 */
typealias PredicateBlock1<V1> = (V1) -> Unit
typealias PredicateBlock2<V1, V2> = (V1, V2) -> Unit
typealias PredicateBlock3<V1, V2, V3> = (V1, V2, V3) -> Unit
typealias PredicateBlock4<V1, V2, V3, V4> = (V1, V2, V3, V4) -> Unit
typealias PredicateBlock5<V1, V2, V3, V4, V5> = (V1, V2, V3, V4, V5) -> Unit

/**
 * Unlike the numbered blocks, this one receives the whole present state rather than mapped values.
 */
typealias BetaPredicateBlock<State> = (State) -> Unit

/**
 *The `IStateChangeObserver` interface defines methods for observing changes in multiple values.
 *
 * @param <State> The type of state objects that this observer monitors.
 *
 * @property observe allows observing changes in values of one, two, three, four, or five properties in a state object.
 * @property watchMore allows watching for changes in multiple properties of a state object simultaneously.
 */
interface IStateChangeObserver<State> {

    /**
     * Observe a state value if it changes with [PredicateBlock1].
     */
    fun <V1> observe(valueObserver1: (State) -> V1, block: PredicateBlock1<V1>)

    /**
     * Observe a state value if it changes with five value observers.
     */
    fun <V1, V2, V3, V4, V5> observe(
        valueObserver1: (State) -> V1,
        valueObserver2: (State) -> V2,
        valueObserver3: (State) -> V3,
        valueObserver4: (State) -> V4,
        valueObserver5: (State) -> V5,
        block: PredicateBlock5<V1, V2, V3, V4, V5>,
    )

    /**
     * Observe a state value if it changes with four value observers.
     */
    fun <V1, V2, V3, V4> observe(
        valueObserver1: (State) -> V1,
        valueObserver2: (State) -> V2,
        valueObserver3: (State) -> V3,
        valueObserver4: (State) -> V4,
        block: PredicateBlock4<V1, V2, V3, V4>,
    )

    /**
     * Observe a state value if it changes with three value observers.
     */
    fun <V1, V2, V3> observe(
        valueObserver1: (State) -> V1,
        valueObserver2: (State) -> V2,
        valueObserver3: (State) -> V3,
        block: PredicateBlock3<V1, V2, V3>
    )

    /**
     * Observe a state value if it changes with two value observers.
     */
    fun <V1, V2> observe(
        valueObserver1: (State) -> V1,
        valueObserver2: (State) -> V2,
        block: PredicateBlock2<V1, V2>
    )

    /**
     * Watches multiple value observers with optional amount.
     * Reports a present state if at least one value changes.
     */

    /**
     * Every value observer is applied to a last state ∧ present state. If one of the mapped values is not equal, a block with a present state is triggered.
     *
     */
    fun watchMore(
        vararg valueObservers: (State) -> Any?,
        block: BetaPredicateBlock<State>
    )
}
