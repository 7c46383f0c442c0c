/*
 * Orders trip stops ascending by stop.order; stops with equal order compare as 0, so a stable sort
 * keeps their input order.
 */
package cz.cd.volnocas.domain.manager

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

import java.util.Comparator

import kotlin.comparisons.compareValues

class DbTripStopOrderComparator : Comparator<DbTripStopData> {
    override fun compare(o1: DbTripStopData, o2: DbTripStopData): Int {
        return compareValues(o1.stop.order, o2.stop.order)
    }
}
