/*
 * Tracks a download's progress as counts of finished items and bytes against fixed totals, and
 * calls every registered observer after each change. The counters are atomic, so concurrent
 * increments add up. The observer list is excluded from the parcel, so a copy restored from a
 * parcel starts with no observers.
 */
package cz.cd.volnocas.domain.model

import android.os.Parcelable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class DownloadStatus(
    private val downloadedCount: AtomicInteger = AtomicInteger(0),
    private val downloadedBytes: AtomicLong = AtomicLong(0),
    val totalCount: Int,
    val totalBytes: Long
) : Parcelable {

    @IgnoredOnParcel
    private val updateObservers = CopyOnWriteArrayList<(status: DownloadStatus) -> Unit>()

    val currentCount: Int get() = downloadedCount.get()
    val currentBytes: Long get() = downloadedBytes.get()

    fun addOnUpdateObserver(observer: (status: DownloadStatus) -> Unit) {
        updateObservers += observer
        // Calls every observer straight away, so the new one sees the current state at once.
        triggerUpdate()
    }

    private fun triggerUpdate() {
        updateObservers.forEach { observer -> observer.invoke(this) }
    }

    /**
     * With totalCount 0 this gives NaN when nothing is done and Infinity otherwise; it does not
     * throw.
     */
    fun getProgressCount(): Double = currentCount.toDouble() / totalCount

    fun getProgressBytes(): Double = currentBytes.toDouble() / totalBytes

    fun incrementDoneCount() {
        downloadedCount.incrementAndGet()
        triggerUpdate()
    }

    fun addBytes(bytesCount: Long) {
        downloadedBytes.addAndGet(bytesCount)
        triggerUpdate()
    }

}
