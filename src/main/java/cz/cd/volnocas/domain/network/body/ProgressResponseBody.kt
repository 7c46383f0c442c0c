/*
 * Wraps an OkHttp response body so that each read from its source is passed to a listener, along
 * with whether the stream has ended. Content type and length come straight from the wrapped body.
 * The forwarding source is created once, on first use, and every caller of source() reads from
 * that one buffer.
 */
package cz.cd.volnocas.domain.network.body

import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

class ProgressResponseBody(private val responseBody: ResponseBody,
                           private val progressListener: (bytesRead: Long, isBreak: Boolean) -> Unit) : ResponseBody() {

    /**
     * Lazy, so repeated source() calls reuse one wrapper instead of stacking wrappers that would
     * report the same bytes more than once.
     */
    private val bufferedSource: BufferedSource by lazy { source(responseBody.source()).buffer() }

    override fun contentType() = responseBody.contentType()

    override fun contentLength() = responseBody.contentLength()

    override fun source() = bufferedSource

    // Reports every read to the listener; -1 marks the end of the stream
    private fun source(source: Source) = object : ForwardingSource(source) {
        override fun read(sink: Buffer, byteCount: Long): Long {
            // apply returns the read count unchanged after notifying. The count is per read, not a
            // running total, so a listener summing bytes must skip the final -1.
            return super.read(sink, byteCount).apply {
                progressListener(this, this == -1L)
            }
        }
    }
}
