/*
 * A function object mapping a journey to what its paused() returns.
 */
package cz.cd.volnocas.domain.manager

import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourney

internal object DbJourneyPaused : (DbJourney) -> DbJourney {
    override fun invoke(it: DbJourney) = it.paused()
}
