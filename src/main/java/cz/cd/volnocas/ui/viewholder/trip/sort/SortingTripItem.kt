/*
 * Wraps one sort option so a list row can bind it.
 */
package cz.cd.volnocas.ui.viewholder.trip.sort

import cz.cd.volnocas.domain.model.TripSort

data class SortingTripItem(val item: TripSort)
