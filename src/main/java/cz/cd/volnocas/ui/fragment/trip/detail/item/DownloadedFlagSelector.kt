/*
 * Returns the item state's nullable downloaded flag without changing it.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

internal object DownloadedFlagSelector : ((TripDetailItemState) -> Boolean?) {

	override fun invoke(state: TripDetailItemState): Boolean? = state.isDownloaded
}
