/*
 * Bundles a trip stop with a nullable next stop as one value-compared item.
 */
package cz.cd.volnocas.ui.viewholder.stop.journey

import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

data class StopJourneyItem(val stop: DbTripStopData, val nextStop: DbTripStopData?)
