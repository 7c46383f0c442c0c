/*
 * Turns OkHttp's asynchronous callback into a suspend call.
 */
package cz.cd.volnocas.common.extension.network

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Enqueues the call and suspends until its response arrives; cancelling the coroutine cancels the
 * call, and a failure is rethrown as the IOException OkHttp reported.
 */
suspend fun Call.await(): Response = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    enqueue(object : Callback {
        override fun onResponse(call: Call, response: Response) {
            // The response is returned open; the caller owns it and must close its body.
            continuation.resume(response)
        }

        override fun onFailure(call: Call, e: IOException) {
            // A cancelled call reports a failure, but the continuation is already cancelled by
            // then, so the error is dropped.
            if (!continuation.isCancelled) continuation.resumeWithException(e)
        }
    })
}
