/*
 * Journey transform that returns the result of the given journey's resumed() call in its place.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourney

object JourneyResumer : (DbJourney) -> DbJourney {

    override fun invoke(journey: DbJourney): DbJourney {
        return journey.resumed()
    }
}
