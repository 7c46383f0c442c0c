/*
 * Limits osmdroid tile approximation, which scales tiles up from lower zoom levels, to at most
 * maxTileZoomDiff levels. It keeps its own list of the providers added to it so it can report zoom
 * bounds. The reported maximum zoom is the highest provider maximum plus maxTileZoomDiff, so the
 * map may zoom past real tiles by exactly the levels that approximation still covers.
 */
package cz.cd.volnocas.domain.osm

import android.graphics.Bitmap
import org.osmdroid.tileprovider.modules.MapTileApproximater
import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase

class BoundedMapTileApproximater : MapTileApproximater() {

    /**
     * This list is filled only through addProvider, and it is read only to compute the zoom
     * bounds.
     */
    private val pProviders = mutableListOf<MapTileModuleProviderBase>()

    var maxTileZoomDiff: Int? = null

    override fun approximateTileFromLowerZoom(pMapTileIndex: Long, pZoomDiff: Int): Bitmap? {
        // While maxTileZoomDiff is null, approximation never happens. With it set to 2, a tile one
        // or two levels above the available data is scaled, while a tile three levels above
        // returns null.
        return if (pZoomDiff <= (maxTileZoomDiff ?: return null)) {
            super.approximateTileFromLowerZoom(pMapTileIndex, pZoomDiff)
        } else {
            null
        }
    }

    override fun addProvider(pProvider: MapTileModuleProviderBase) {
        super.addProvider(pProvider)
        pProviders.add(pProvider)
    }

    /**
     * The result is the lowest minimum among the added providers, or the superclass value when
     * none have been added.
     */
    override fun getMinimumZoomLevel() = pProviders
        .map { provider -> provider.minimumZoomLevel }
        .minOrNull() ?: super.getMinimumZoomLevel()

    /**
     * For example, a highest provider maximum of 18 with maxTileZoomDiff 2 gives 20. With no
     * providers, or with maxTileZoomDiff null, the superclass value is used instead.
     */
    override fun getMaximumZoomLevel() = pProviders
        .maxByOrNull { provider -> provider.maximumZoomLevel }
        ?.let { provider -> maxTileZoomDiff?.let { diff -> provider.maximumZoomLevel + diff } }
        ?: super.getMaximumZoomLevel()
}
