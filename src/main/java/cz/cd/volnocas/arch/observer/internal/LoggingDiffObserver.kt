/*
 * A DiffObserver that logs at info level which fields differ between the previous and current
 * value, as "name": (old -> new) entries joined by commas.
 */
package cz.cd.volnocas.arch.observer.internal

import android.content.ContentValues
import cz.cd.volnocas.arch.DiffObserver
import cz.cd.volnocas.common.reflect.Compare
import timber.log.Timber

internal class LoggingDiffObserver<T : Any> : DiffObserver<T> {
    override fun onChange(previous: T?, current: T) {
        // When there is no previous value, nothing is logged.
        if (previous != null) {
            Timber.tag(ContentValues.TAG).i(
                Compare.diff(previous, current)
                    .map { (fieldName, oldAndNewValue) -> """"$fieldName": (${oldAndNewValue.first} -> ${oldAndNewValue.second})""" }
                    .joinToString()
            )
        }
    }
}
