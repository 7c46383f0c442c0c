/*
 * Holds the immutable state of one trip detail screen: the loaded trip template, its locally
 * stored copy, the last journey, the device location and the train connection choices. Each load
 * step returns a new copy. onLoadStart clears both the data and the error, and then onTripLoaded
 * or tripLoadError fills in one of them. So isLoading is true from the start of a load until
 * either outcome arrives. The derived properties recompute distance, download freshness and
 * upcoming dates from the current fields on every read.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.location.Location
import cz.cd.volnocas.domain.extension.network.entity.hasSameStartStop
import cz.cd.volnocas.domain.model.TrainStation
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.model.entity.TripDate
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.domain.network.entity.ApiTrainStation
import cz.cd.volnocas.domain.network.entity.TripType
import cz.cd.volnocas.domain.storage.local.db.model.DbJourneyData
import cz.cd.volnocas.domain.storage.local.db.model.DbTripData
import cz.ixrelia.common.extension.distanceTo
import cz.ixrelia.common.extension.toLatLng
import java.io.IOException
import java.util.Calendar
import java.util.Date

data class TripDetailItemState(
    val tripId: Int? = null,
    val apiTripData: ApiFullTemplate? = null,
    val currentImagePosition: Int = 0,
    val dbTripData: DbTripData? = null,
    val dbLastJourney: DbJourneyData? = null,
    val downloadInProgress: Boolean = false,
    val trainConnectionFromStation: TrainStation? = null,
    val location: Location? = null,
    val labelContainer: List<TripLabel>? = null,
    // State attributes for loading trip data
    val tripLoadError: IOException? = null,
    // Train connections
    val trainConnectionDateTime: Calendar? = null,
    val trainStations: List<ApiTrainStation>? = null
) {

    /**
     * Secret trips keep their goal hidden and are shown in their own typeface.
     */
    val isSecret: Boolean get() = apiTripData?.type == TripType.SECRET

    /**
     * Is trip downloaded
     */
    val isDownloaded: Boolean get() {
        return dbTripData != null
    }

    /**
     * Clears the trip data while storing the error, so hasTripLoaded and hasLoadError never hold
     * at the same time after this call.
     */
    fun tripLoadError(e: IOException): TripDetailItemState {
        return copy(
            apiTripData = null,
            tripLoadError = e
        )
    }

    fun onTripLoaded(trips: ApiFullTemplate): TripDetailItemState {
        return copy(
            apiTripData = trips,
            tripLoadError = null,
        )
    }

    fun onLoadStart(tripId: Int): TripDetailItemState {
        return copy(
            tripId = tripId,
            apiTripData = null,
            tripLoadError = null,
        )
    }

    val isLoading: Boolean get() {
        return apiTripData == null && tripLoadError == null
    }

    val hasLoadError: Boolean get() {
        return tripLoadError != null
    }

    val hasTripLoaded: Boolean get() {
        return apiTripData != null
    }

    /**
     * Null when there is no location or the trip has no points; otherwise the distance from the
     * current location to the first point.
     */
    val distanceToFirstStop: Float? get() {
        if (location == null ||
            apiTripData?.points.isNullOrEmpty()
        ) return null
        return apiTripData?.let {
            location.toLatLng.distanceTo(it.points!![0].latLng)
        }
    }

    val isDownloadedTripUpToDate: Boolean? get() {
        return if (dbTripData != null && apiTripData != null) {
            // Example: stored version 3 against API version 4 gives false, meaning the download is
            // stale. The result is null when either copy is missing.
            dbTripData.version >= apiTripData.version
        } else {
            null
        }
    }

    val hasSameStartStop :Boolean get() {
        val count = apiTripData?.points?.size ?: 0
        // A trip with fewer than three points is treated as starting and ending at the same stop.
        if(count < 3) return true
        return apiTripData?.hasSameStartStop() ?: false
    }

    /**
     * Null when no trip is loaded. Otherwise it drops the date whose tripId matches closestDate
     * and any date whose end is unparseable or already past.
     */
    val nextDates: List<TripDate>? get() {
        val closeDate = apiTripData?.closestDate()
        return apiTripData?.tripDates
            ?.filter { closeDate == null || it.tripId != closeDate.tripId }
            ?.filter {
                val endDate = it.endDateParsed()
                endDate != null && !endDate.before(Date())
            }
    }
}
