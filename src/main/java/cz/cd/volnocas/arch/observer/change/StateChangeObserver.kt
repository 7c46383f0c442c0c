/*
 * Keeps the latest and the previous state given to updateState and runs a block only when chosen
 * parts of the state differ between the two. Each observe overload maps both states through its
 * value observers, compares the results with equals, and calls its block with the current mapped
 * values if any differ. watchMore instead passes the whole current state. updateState must run
 * before any observe or watchMore call, because currentState is lateinit. A change is measured
 * between the last two updates, not since the last observe call, so observing the same state twice
 * fires twice.
 */
package cz.cd.volnocas.arch.observer.change

/**
 *[StateChangeObserver] is an internal [IStateChangeObserver] implementation.
 *
 * @param State The type of state that this observer is monitoring for changes.
 */
internal class StateChangeObserver<State : Any> : IStateChangeObserver<State> {

    /**
     * Watches State changes
     *
     * @field currentState current internal source-of-truth
     * @field previousState last internal source-of-truth
     */
    private lateinit var currentState: State
    /**
     * Stays null until the second update, and a null previous state makes every observer report a
     * change.
     */
    private var previousState: State? = null

    /**
     *  Returns true when the state receives at least one update.
     */
    var initialized = false
        private set

    /**
     * Updates available state.
     */
    fun updateState(newState: State) {
        // On the first call the lateinit currentState has no value yet, so reading it would throw;
        // the flag skips the copy.
        if (initialized) previousState = currentState
        currentState = newState
        initialized = true
    }

    // Maps the current state and reports whether the mapped value differs from the previous state's one
    private fun <T> isStateChangeWithObserver(observer: (State) -> T): Pair<T, Boolean> {
        val value = observer(currentState)
        val previous = previousState
        // Example: previous count 3 and current count 3 give (3, false); after only one update,
        // previous is null and the result is (3, true).
        return value to (previous == null || value != observer(previous))
    }

    override fun <T1> observe(valueObserver1: (State) -> T1, block: PredicateBlock1<T1>) {

        val (v1, firstPredicate) = isStateChangeWithObserver(valueObserver1)

        // Runs the block with the current mapped value only when it changed or no previous state
        // exists.
        if (listOf(firstPredicate).any { it }) block(v1)
    }

    override fun <T1, T2> observe(
        valueObserver1: (State) -> T1,
        valueObserver2: (State) -> T2,
        block: PredicateBlock2<T1, T2>
    ) {

        // Every observer is evaluated before the check, each calling its mapper up to twice.
        val (v1, firstPredicate) = isStateChangeWithObserver(valueObserver1)
        val (v2, secondPredicate) = isStateChangeWithObserver(valueObserver2)

        if (listOf(
                firstPredicate,
                secondPredicate
            ).any { it }
        ) block(v1, v2)
    }

    override fun <V1, V2, V3> observe(
        valueObserver1: (State) -> V1,
        valueObserver2: (State) -> V2,
        valueObserver3: (State) -> V3,
        block: PredicateBlock3<V1, V2, V3>
    ) {

        val (v1, firstPredicate) = isStateChangeWithObserver(valueObserver1)
        val (v2, secondPredicate) = isStateChangeWithObserver(valueObserver2)
        val (v3, thirdPredicate) = isStateChangeWithObserver(valueObserver3)

        if (listOf(
                firstPredicate,
                secondPredicate,
                thirdPredicate
            ).any { it }
        ) block(v1, v2, v3)
    }

    override fun <V1, V2, V3, V4> observe(
        valueObserver1: (State) -> V1,
        valueObserver2: (State) -> V2,
        valueObserver3: (State) -> V3,
        valueObserver4: (State) -> V4,
        block: PredicateBlock4<V1, V2, V3, V4>
    ) {

        val (v1, firstPredicate) = isStateChangeWithObserver(valueObserver1)
        val (v2, secondPredicate) = isStateChangeWithObserver(valueObserver2)
        val (v3, thirdPredicate) = isStateChangeWithObserver(valueObserver3)
        val (v4, fourthPredicate) = isStateChangeWithObserver(valueObserver4)


        if (listOf(
                firstPredicate,
                secondPredicate,
                thirdPredicate,
                fourthPredicate
            ).any { it }
        ) block(v1, v2, v3, v4)
    }

    override fun <V1, V2, V3, V4, V5> observe(
        valueObserver1: (State) -> V1,
        valueObserver2: (State) -> V2,
        valueObserver3: (State) -> V3,
        valueObserver4: (State) -> V4,
        valueObserver5: (State) -> V5,
        block: PredicateBlock5<V1, V2, V3, V4, V5>
    ) {

        val (v1, firstPredicate) = isStateChangeWithObserver(valueObserver1)
        val (v2, secondPredicate) = isStateChangeWithObserver(valueObserver2)
        val (v3, thirdPredicate) = isStateChangeWithObserver(valueObserver3)
        val (v4, fourthPredicate) = isStateChangeWithObserver(valueObserver4)
        val (v5, fifthPredicate) = isStateChangeWithObserver(valueObserver5)

        if (listOf(
                firstPredicate,
                secondPredicate,
                thirdPredicate,
                fourthPredicate,
                fifthPredicate
            ).any { it }
        ) block(v1, v2, v3, v4, v5)
    }

    override fun watchMore(
        vararg valueObservers: (State) -> Any?,
        block: BetaPredicateBlock<State>,
    ) {
        // Observers are checked in order, and later ones are not evaluated once one reports a
        // change; with no observers the block never runs.
        valueObservers.forEach { predicate ->
            val (_, predicateResult) = isStateChangeWithObserver(predicate)
            if (predicateResult) {
                block(currentState)
                // Returning here runs the block at most once per call.
                return
            }
        }
    }
}
