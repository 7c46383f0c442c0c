/*
 * Function object that forwards each received Intent to the view model's onDownloadStatusUpdated,
 * so that handler fits an (Intent) -> Unit slot.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.content.Intent

private class DownloadStatusUpdatedReference(
    private val receiver: TripDetailItemViewModel,
) : (Intent) -> Unit {
    override fun invoke(p1: Intent) {
        receiver.onDownloadStatusUpdated(p1)
    }
}
