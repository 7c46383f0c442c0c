// Stand-in for android-maps-utils' DefaultClusterRenderer (no Google Maps here): one marker per lone item, one
// numbered marker per cluster, put on the stand-in GoogleMap.
package com.google.maps.android.clustering.view

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.ui.IconGenerator

open class DefaultClusterRenderer<T : ClusterItem>(
    context: Context,
    private val map: GoogleMap,
    @Suppress("UNUSED_PARAMETER") clusterManager: ClusterManager<T>,
) {
    private val icons = IconGenerator(context)
    private val items = mutableMapOf<Marker, T>()
    private val clusterMarkers = mutableListOf<Marker>()

    /** Markers here appear at once; there is no animation to switch. */
    fun setAnimation(animate: Boolean) {}

    protected open fun onBeforeClusterItemRendered(item: T, markerOptions: MarkerOptions) {
        markerOptions.title(item.title).snippet(item.snippet)
    }

    internal fun render(clusters: List<Cluster<T>>) {
        (items.keys + clusterMarkers).forEach(Marker::remove)
        items.clear()
        clusterMarkers.clear()
        for (cluster in clusters) {
            // Two items already make a cluster; android-maps-utils shows groups under four as
            // separate markers.
            if (cluster.size == 1) {
                val item = cluster.items.first()
                val options = MarkerOptions().position(item.position)
                onBeforeClusterItemRendered(item, options)
                items[map.addMarker(options)] = item
            } else {
                // Shows the exact count; android-maps-utils shows buckets such as 10+ for large
                // ones.
                val icon = BitmapDescriptorFactory.fromBitmap(icons.makeIcon(cluster.size.toString()))
                clusterMarkers += map.addMarker(MarkerOptions().position(cluster.position).icon(icon).anchor(0.5f, 0.5f))
            }
        }
    }

    internal fun itemOf(marker: Marker) = items[marker]
}
