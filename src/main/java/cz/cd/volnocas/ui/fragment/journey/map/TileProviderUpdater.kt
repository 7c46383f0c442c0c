/*
 * Switches the map's tile source: when an offline file is given and offline use is on, tiles come
 * from that single file through OfflineFileTileProvider; otherwise a MapTileProviderBasic is used.
 * Each call installs a new provider, even when the inputs are unchanged.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.osm.OfflineFileTileProvider
import java.io.File
import org.osmdroid.tileprovider.MapTileProviderBasic
import org.osmdroid.tileprovider.util.SimpleRegisterReceiver
import org.osmdroid.views.MapView

internal class TileProviderUpdater(
    private val customView: MapView,
    private val viewScope: StateViewComponent<JourneyMapState>.ViewScope
) : (File?, Boolean) -> Unit {

    override fun invoke(file: File?, useOffline: Boolean) {
        customView.apply {
            setTileProvider(
                if (file != null && useOffline) {
                    val simpleRegisterReceiver = SimpleRegisterReceiver(viewScope.ctx)
                    val fileList = arrayOf(file)
                    OfflineFileTileProvider(simpleRegisterReceiver, fileList)
                } else {
                    MapTileProviderBasic(viewScope.ctx)
                }
            )
        }
    }
}
