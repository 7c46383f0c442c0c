/*
 * Passes a stop list and the next stop on to the journey stop adapter.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import cz.cd.volnocas.domain.adapter.StopJourneyAdapter
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

class StopListUpdater(
    private val stopAdapter: StopJourneyAdapter
) : (List<DbTripStopData>?, DbTripStopData?) -> Unit {

    override fun invoke(stops: List<DbTripStopData>?, nextStop: DbTripStopData?) {
        // A null list becomes an empty list, so the adapter always gets a list; nextStop is passed
        // as is, even when null.
        stopAdapter.updateData(stops ?: emptyList(), nextStop)
    }
}
