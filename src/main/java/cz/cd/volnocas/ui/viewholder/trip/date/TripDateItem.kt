/*
 * Holds one TripDate as the item bound to a date-range card.
 */
package cz.cd.volnocas.ui.viewholder.trip.date

import cz.cd.volnocas.domain.model.entity.TripDate

data class TripDateItem(val tripDate: TripDate)
