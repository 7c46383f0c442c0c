/*
 * Journey transform that returns its argument unchanged, as the same instance and with no copy
 * made.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourney

object JourneyIdentity : (DbJourney) -> DbJourney {

    override fun invoke(journey: DbJourney): DbJourney {
        return journey
    }
}
