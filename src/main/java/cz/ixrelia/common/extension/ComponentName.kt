/*
 * Loads the component's class by name, returning null on any failure.
 */
package cz.ixrelia.common.extension

import android.content.ComponentName

public fun ComponentName.getClass(): Class<*>? {
    return try {
        Class.forName(className)
    } catch (ignored: Exception) {
        null
    }
}
