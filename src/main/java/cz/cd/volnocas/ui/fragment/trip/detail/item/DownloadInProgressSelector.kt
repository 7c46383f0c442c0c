/*
 * Reads the nullable download-in-progress flag straight from the item state.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

internal object DownloadInProgressSelector : ((TripDetailItemState) -> Boolean?) {

	override fun invoke(state: TripDetailItemState): Boolean? = state.downloadInProgress
}
