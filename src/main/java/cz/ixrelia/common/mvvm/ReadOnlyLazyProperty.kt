/*
 * Lazy delegate base class that calls provideValue once per delegate instance, under
 * double-checked locking, and returns the cached result on later reads. Subclasses only decide how
 * the value is built from the owning object.
 */
package cz.ixrelia.common.mvvm

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class ReadOnlyLazyProperty<R, T> : ReadOnlyProperty<R, T> {

    private var initialized = false
    private var variable: T? = null

    final override fun getValue(thisRef: R, property: KProperty<*>): T {
        if (!initialized) {
            synchronized(this) {
                if (!initialized) {
                    variable = provideValue(thisRef)
                    initialized = true
                }
            }
        }
        // If provideValue returned null, every read ends here and throws, even though initialized
        // is already true, so the value is not computed again.
        return variable ?: throw UninitializedPropertyAccessException("lateinit property variable has not been initialized")
    }

    abstract fun provideValue(thisRef: R): T
}
