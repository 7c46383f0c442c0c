/*
 * Bridges Play services Tasks into coroutines by waiting on a single completion listener.
 */
package cz.cd.volnocas.common.extension.gms

import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the task completes; its result is returned and its failure rethrown. The
 * listener runs on the main thread, so the caller resumes after the main looper has run it.
 */
suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { continuation ->
    addOnCompleteListener { task ->
        val exception = task.exception
        // Failure is checked first, so a failed task is reported by its exception. A cancelled
        // task cancels the coroutine, and only success reads result.
        when {
            exception != null -> continuation.resumeWithException(exception)
            task.isCanceled -> continuation.cancel()
            else -> continuation.resume(task.result)
        }
    }
}
