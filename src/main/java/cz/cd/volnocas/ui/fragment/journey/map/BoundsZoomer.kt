/*
 * Frames the journey when no camera position was restored and stops exist: every stop and path
 * point goes into one bounding box, the camera jumps to zoom 18 at the box centre, and a posted
 * task later fits the box with fixed dp margins.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import cz.cd.volnocas.common.extension.common.asGeoPoint
import cz.cd.volnocas.domain.extension.storage.local.db.model.entity.embedded.toLatLng
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData
import org.jetbrains.anko.dip
import org.osmdroid.util.BoundingBox
import org.osmdroid.views.MapView

internal class BoundsZoomer(
    private val positionRestored: Boolean,
    private val customView: MapView,
    private val journeyMapUI: JourneyMapUI
) : (List<DbTripStopData>?) -> Unit {

    override fun invoke(stops: List<DbTripStopData>?) {
        if (!positionRestored && stops != null) {
            customView.apply {
                val bounds = stops.flatMap {
                    (it.pathPoints.map {
                        it.location.toLatLng().asGeoPoint
                    } + it.stop.location.toLatLng().asGeoPoint)
                }.let {
                    BoundingBox.fromGeoPoints(it)
                }
                controller.setZoom(18.0)
                controller.setCenter(bounds.centerWithDateLine)
                // The view must be laid out before it can fit the bounding box
                post {
                    // Width is still zero if the view has not been measured when the task runs;
                    // the fit is then skipped and the preset zoom and centre remain.
                    if (width != 0) {
                        journeyMapUI.zoomToBoundingBox(
                            mapView = this@apply,
                            box = bounds,
                            animated = false,
                            marginHorizontal = context.dip(120),
                            marginVertical = context.dip(18)
                        )
                    }
                }
            }
        }
    }
}
