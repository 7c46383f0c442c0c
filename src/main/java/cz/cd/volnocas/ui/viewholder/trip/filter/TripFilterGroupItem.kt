/*
 * One filter group: a parent label, its child labels, and ids of selected and disabled children.
 */
package cz.cd.volnocas.ui.viewholder.trip.filter

import cz.cd.volnocas.domain.model.TripLabel

data class TripFilterGroupItem(
    val parentTripLabel: TripLabel? = null,
    val childrenTripLabels: List<TripLabel>? = null,
    val selectedTripLabels: List<Long>? = null,
    val disabledTripLabels: List<Long>? = null
)
