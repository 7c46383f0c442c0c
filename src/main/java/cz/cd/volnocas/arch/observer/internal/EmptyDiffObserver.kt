/*
 * A DiffObserver that ignores every change and does nothing on each call.
 */
package cz.cd.volnocas.arch.observer.internal

import cz.cd.volnocas.arch.DiffObserver

internal class EmptyDiffObserver<T : Any> : DiffObserver<T> {
    override fun onChange(previous: T?, current: T) = Unit
}
