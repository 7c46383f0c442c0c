/*
 * Lazily supplies a property's value by reflectively calling a static fromBundle(Bundle) method on
 * the target class, then caches it. The Bundle is the one passed in or, when none was given, the
 * host Activity's intent extras or Fragment's arguments. Reads synchronize on the delegate, so
 * after one successful lookup later reads return the cached value; a failed lookup leaves it
 * uninitialized and is retried.
 */
package cz.ixrelia.common.delegate

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class LazyArgsDelegate<T : Any>(private val klass: KClass<T>, private val bundle: Bundle? = null) {

    private var variable: T? = null
    private var initialized = false

    private fun getBundle(thisRef: Any): Bundle {
        return if (bundle == null) {
            when (thisRef) {
                is Activity -> thisRef.intent.extras
                is Fragment -> thisRef.arguments
                else -> throw IllegalArgumentException("LazyArgsDelegate could not determine appropriate Bundle")
            }
        } else {
            bundle
        } ?: throw IllegalArgumentException("Bundle must not be null")
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (thisRef is Activity || thisRef is Fragment) {
            return synchronized(this) {
                if (!initialized) {
                    val bundle = getBundle(thisRef!!)
                    // getMethod finds only public methods, and invoke with a null receiver needs
                    // the method to be static, such as a @JvmStatic companion function.
                    variable = klass.java
                        .getMethod(methodName, Bundle::class.java)
                        .invoke(null, bundle) as T
                    initialized = true
                }

                return variable!!
            }
        } else {
            throw IllegalArgumentException("Parent of LazyArgsDelegate must be either Fragment or Activity")
        }
    }

    companion object {
        private const val methodName = "fromBundle"
    }
}
