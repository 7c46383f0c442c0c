/*
 * Pairs an optional stored trip with an optional marker saying whether it was paused or last
 * downloaded.
 */
package cz.cd.volnocas.ui.viewholder.home.trip

import cz.cd.volnocas.domain.storage.local.db.model.DbTripData

data class KnownHomeTripItem(
    val tripType: TripType? = null,
    val tripData: DbTripData? = null
) {

    sealed class TripType {

        object Paused : TripType()
        object LastDownloaded : TripType()
    }
}
