/*
 * Holds an immutable snapshot of the trip map screen, with every field nullable and defaulting to
 * null. getFilteredTrips derives the visible list from trips and filterDate.
 */
package cz.cd.volnocas.ui.fragment.trip.map

import android.location.Location
import com.google.android.gms.maps.model.CameraPosition
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.model.entity.TripSimple
import java.util.Date

data class TripMapState(
    val labelIds: List<Long>? = null,
    val filterIds: List<Long>? = null,
    val trips: List<TripSimple>? = null,
    val displayedTrip: TripSimple? = null,
    val cameraPosition: CameraPosition? = null,
    val labelContainer: List<TripLabel>? = null,
    val filterDate: Date? = null,
    val location: Location? = null
) {

    /**
     * Returns null until trips is set. Without a filterDate every trip passes; otherwise only
     * trips passing occursAtDateOrLater are kept, in their original order.
     */
    fun getFilteredTrips(): List<TripSimple>? {
        val trips = trips ?: return null
        return arrayListOf<TripSimple>().let {
            for (trip in trips) {
                if (filterDate == null || trip.occursAtDateOrLater(filterDate))
                    it.add(trip)
            }
            it
        }
    }
}
