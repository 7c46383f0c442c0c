/*
 * Builds an osmdroid offline tile provider over zip archives and reads its zoom range from the
 * archives' own entries. The constructor scans every entry of each file and keeps the zoom levels
 * that hold more than one tile, then takes the overall minimum and maximum. It swaps any
 * MapTileApproximater for a BoundedMapTileApproximater fed by the first remaining provider, and it
 * installs a FileBasedTileSource when the first archive names a source.
 */
package cz.cd.volnocas.domain.osm

import java.io.File
import java.util.Collections
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

import org.osmdroid.tileprovider.IRegisterReceiver
import org.osmdroid.tileprovider.modules.MapTileApproximater
import org.osmdroid.tileprovider.modules.OfflineTileProvider
import org.osmdroid.tileprovider.tilesource.FileBasedTileSource
import org.osmdroid.tileprovider.tilesource.ITileSource

class OfflineFileTileProvider(pRegisterReceiver: IRegisterReceiver,
                              sources: Array<File>?) : OfflineTileProvider(pRegisterReceiver, sources) {

    companion object {
        /**
         * Drops everything from the first dot, so "prague.tiles.zip" yields "prague"; null zoom
         * bounds default to 0 and 18.
         */
        fun getFileBasedSource(name: String, minZoom: Int?, maxZoom: Int?): ITileSource {
            val sourceName = if (name.contains(".")) {
                name.substring(0, name.indexOf("."))
            } else {
                name
            }
            return FileBasedTileSource(sourceName, minZoom ?: 0, maxZoom ?: 18, 256, ".png", arrayOf("http://localhost"))
        }
    }

    init {
        val name = archives?.firstOrNull()?.tileSources?.first()
        val zoomLevels = sources?.map { file ->
            val archive = ZipFile(file)
            val zoomLevelFromEntry = Collections.list(archive.entries()).mapNotNull { element ->
                getZoomLevelFromEntry(element)
            }
            archive.close()
            zoomLevelFromEntry
        }?.map { zoomLevel ->
            // keep only zoom levels that contain more than one tile
            zoomLevel.groupBy { it }.filter { it.value.size > 1 }.keys.toList()
        }

        // Archive levels [12,13] and [14] give 12 to 14; the result is null when sources is null
        // or no level qualifies, which leaves the range to getFileBasedSource's defaults.
        val maxZoom = zoomLevels?.mapNotNull { it.maxOrNull() }?.maxOrNull()
        val minZoom = zoomLevels?.mapNotNull { it.minOrNull() }?.minOrNull()
        // Removing it first keeps the old approximater out of the list and out of first() below.
        mTileProviderList.removeAll { it is MapTileApproximater }
        val mapTileApproximater = BoundedMapTileApproximater()
        mapTileApproximater.maxTileZoomDiff = 2
        mapTileApproximater.addProvider(mTileProviderList.first())
        this.mTileProviderList.add(mapTileApproximater)

        if (name != null) {
            tileSource = getFileBasedSource(name, minZoom, maxZoom)
        }
    }

    // tile entries have four path segments, the second one being the zoom level
    private fun getZoomLevelFromEntry(e: ZipEntry): Int? {
        val name = e.name
        val elements = name.split("/")
        return if (elements.size == 4) {
            // "Mapnik/14/8956/5513.png" gives 14; directory entries such as "Mapnik/14/" split
            // into three parts and give null, and a non-numeric second segment throws
            // NumberFormatException.
            Integer.parseInt(elements[1])
        } else {
            null
        }
    }
}
