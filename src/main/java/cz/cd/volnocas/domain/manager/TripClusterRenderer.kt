/*
 * Draws trip start points as clustered markers on a Google map. A selected trip gets the red icon
 * and every other trip gets the second icon. Each Item pairs a trip with its selection state.
 * Because Item is a data class, the same trip selected and unselected gives two unequal items.
 */
package cz.cd.volnocas.domain.manager

import android.content.Context
import android.graphics.drawable.Drawable
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import cz.cd.volnocas.R
import cz.cd.volnocas.common.extension.toGms
import cz.cd.volnocas.common.util.BitmapManager
import cz.cd.volnocas.domain.model.entity.TripSimple

class TripClusterRenderer(
    context: Context,
    googleMap: GoogleMap,
    clusterManager: ClusterManager<Item>,
) : DefaultClusterRenderer<TripClusterRenderer.Item>(context, googleMap, clusterManager) {

    data class Item(
        val trip: TripSimple,
        val isSelected: Boolean = false,
    ) : ClusterItem {

        /**
         * The marker position comes from the trip's start point, converted to the Maps LatLng
         * type.
         */
        override fun getPosition(): LatLng = trip.startPoint.toGms()

        override fun getTitle(): String = trip.name

        override fun getSnippet(): String = ""
    }

    /**
     * Both drawables are loaded once per renderer; the !! throws at construction if a resource
     * cannot be loaded.
     */
    private val selectedIconDrawable: Drawable = context.getDrawable(R.drawable.ic_misto_red)!!

    private val unselectedIconDrawable: Drawable = context.getDrawable(R.drawable.ic_misto_2)!!

    private fun getIconDrawable(item: Item): Drawable = if (item.isSelected) {
        selectedIconDrawable
    } else {
        unselectedIconDrawable
    }

    override fun onBeforeClusterItemRendered(item: Item, markerOptions: MarkerOptions) {
        // The super call fills in the default marker options first, so the icon set afterwards
        // replaces the default one.
        super.onBeforeClusterItemRendered(item, markerOptions)
        markerOptions.icon(BitmapManager.bitmapDescriptorFromVector(getIconDrawable(item)))
    }
}
