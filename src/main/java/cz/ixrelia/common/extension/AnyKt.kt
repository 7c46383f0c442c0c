/*
 * Casting helpers and a TAG property holding the receiver's simple class name.
 */
package cz.ixrelia.common.extension

inline fun <reified T: Any?> Any.asSafe(): T? {
    return this as? T?
}

inline fun <reified T: Any?> Any.asUnsafe(): T {
    return (this as? T)!!
}

val Any.TAG: String?
    get() = this::class.simpleName
