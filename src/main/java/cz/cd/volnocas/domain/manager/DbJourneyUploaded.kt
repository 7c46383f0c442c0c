/*
 * A function object, private to this file, mapping a journey to what its uploaded() returns.
 */
package cz.cd.volnocas.domain.manager

import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourney

private object DbJourneyUploaded : (DbJourney) -> DbJourney {
    override fun invoke(it: DbJourney): DbJourney = it.uploaded()
}
