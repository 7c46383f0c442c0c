/*
 * Passes through the state's downloaded flag, which may be null.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

object IsDownloadedSelector : (TripDetailItemState) -> Boolean? {
    override fun invoke(state: TripDetailItemState): Boolean? = state.isDownloaded
}
