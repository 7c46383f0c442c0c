/*
 * A function object that maps a journey to what its finished() returns.
 */
package cz.cd.volnocas.domain.manager

import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourney

internal object DbJourneyFinished : (DbJourney) -> DbJourney {
    override fun invoke(journey: DbJourney): DbJourney = journey.finished()
}
