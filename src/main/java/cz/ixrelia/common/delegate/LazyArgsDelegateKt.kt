/*
 * Creates a LazyArgsDelegate for the reified type T, with an optional explicit Bundle.
 */
package cz.ixrelia.common.delegate

import android.os.Bundle

inline fun <reified T : Any> lazyArgs(bundle: Bundle? = null) = LazyArgsDelegate(T::class, bundle)
