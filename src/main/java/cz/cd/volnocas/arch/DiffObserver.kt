/*
 * Lets implementers react to what differs between consecutive states.
 */
package cz.cd.volnocas.arch

/**
 * Told of every state emission together with the state before it (null for the first one).
 */
interface DiffObserver<T> {
    fun onChange(previous: T?, current: T)
}
