// Stand-in for android-maps-utils' clustering (no Google Maps here): items near each other on screen (same 80 dp
// cell at the camera's zoom) make one cluster; the renderer puts them on the stand-in GoogleMap.
package com.google.maps.android.clustering

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.mercatorX
import com.google.android.gms.maps.mercatorY
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import kotlin.math.floor
import kotlin.math.pow

class Cluster<T : ClusterItem>(val position: LatLng, val items: Collection<T>) {
    val size get() = items.size
}

class Algorithm<T : ClusterItem> internal constructor() {
    internal val all = LinkedHashSet<T>()
    val items: Collection<T> get() = all
}

class ClusterManager<T : ClusterItem>(private val context: Context, private val map: GoogleMap) :
    GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    fun interface OnClusterItemClickListener<T : ClusterItem> {
        fun onClusterItemClick(item: T): Boolean
    }

    val algorithm = Algorithm<T>()
    var renderer = DefaultClusterRenderer(context, map, this)
    private var onItemClick: OnClusterItemClickListener<T>? = null

    fun setOnClusterItemClickListener(listener: OnClusterItemClickListener<T>?) { onItemClick = listener }

    fun addItems(items: Collection<T>) { algorithm.all += items }

    fun clearItems() = algorithm.all.clear()

    /**
     * Clusters and renders at once on the calling thread; android-maps-utils does this work on a
     * background thread.
     */
    fun cluster() {
        // Cells are fixed grid squares, where android-maps-utils' default algorithm groups items
        // within 100 dp of one another.
        val cell = 80 * context.resources.displayMetrics.density / (256 * context.resources.displayMetrics.density * 2.0.pow(map.cameraPosition.zoom.toDouble()))
        val clusters = algorithm.items
            .groupBy { floor(mercatorX(it.position.longitude) / cell) to floor(mercatorY(it.position.latitude) / cell) }
            .values.map { items ->
                Cluster(LatLng(items.sumOf { it.position.latitude } / items.size, items.sumOf { it.position.longitude } / items.size), items)
            }
        renderer.render(clusters)
    }

    override fun onCameraIdle() = cluster()

    override fun onMarkerClick(marker: Marker) = renderer.itemOf(marker)?.let { onItemClick?.onClusterItemClick(it) } ?: false

    /** No info-window listener is ever set on this manager, so there is no one to tell. */
    override fun onInfoWindowClick(marker: Marker) {}
}
