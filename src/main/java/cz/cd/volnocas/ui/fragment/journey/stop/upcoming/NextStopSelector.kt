/*
 * Picks the nextStop trip stop data out of a JourneyStopUpcomingState, passing it through
 * unchanged, null included.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

internal object NextStopSelector : (JourneyStopUpcomingState) -> DbTripStopData? {

    override fun invoke(viewState: JourneyStopUpcomingState): DbTripStopData? {
        return viewState.nextStop
    }
}
