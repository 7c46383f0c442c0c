/*
 * Single stateless mapper that returns the canceled form of a journey from its canceled().
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.storage.local.db.model.entity.DbJourney

private object JourneyCanceler : (DbJourney) -> DbJourney {
    override fun invoke(p1: DbJourney): DbJourney {
        return p1.canceled()
    }
}
